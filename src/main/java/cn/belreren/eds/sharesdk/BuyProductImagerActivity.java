/*
 * Shows a shareable product poster. The product passed in the launching intent is rendered as text
 * rows, images and a QR code inside a ScrollView, and a store list loaded from the network appears
 * below it. onCreate binds the views, builds the API service and loading dialog, fills the poster,
 * starts the store request, and then initialises ShareSDK. Tapping a share target draws the
 * ScrollView into a JPEG at shareImagePath and hands that path to the chosen platform. Tapping
 * save writes a separate timestamped JPEG into an EDS folder on external storage and registers it
 * with the media store. The shared file is deleted in onDestroy.
 */
package cn.belreren.eds.sharesdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.buy.ImagerShopAdapter;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.BuyProductIntroduce;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.ServicerListView;
import cn.belreren.eds.widget.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.QRCodeReader;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyProductImagerActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    @BindView(R.id.ll_imager_share)
    LinearLayout mLlImagerShare;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_wechatmoments)
    TextView mTvWechatmoments;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_brand_allname)
    TextView mTvBrandAllname;
    @BindView(R.id.tv_brand_name)
    TextView mTvBrandName;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_style)
    TextView mTvStyle;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_material)
    TextView mTvMaterial;
    @BindView(R.id.tv_spec)
    TextView mTvSpec;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_hint_1)
    TextView mTvHint1;
    @BindView(R.id.tv_hint_2)
    TextView mTvHint2;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_product)
    ImageView mIvProduct;
    @BindView(R.id.src)
    ScrollView mSrc;
    @BindView(R.id.tv_retail)
    TextView mTvRetail;
    @BindView(R.id.lv_shop_list)
    ServicerListView mLvShopList;

    /**
     * Read from the "BuyProduct" serializable extra; the poster is filled only when the product's
     * intro list is non-null.
     */
    private BuyProduct product;
    /**
     * Invitation code, shown in the second hint line and appended to the QR link.
     */
    private String dealerCode;
    private String productId;
    private Context context;
    /**
     * Supplies the screen width used as the layout width of each intro image.
     */
    private AppUtils screenHelper;

    private GeneralApi operatorApi;
    private OperatorService operatorService;
    private ImagerShopAdapter shopListAdapter;

    private LoadingDialogAction loadingDialog;

    private String qrImageUrlPrefix = "http://browser.shop.example/webimg?size=440px*440px&url=http://m.shop.example/goods/drop/code/";
    /**
     * A single fixed path that every share tap overwrites and onDestroy deletes; all three share
     * targets read the image from here.
     */
    private String shareImagePath = "/sdcard/eds_share.jpeg";
    private String saleGoodsUrl = "http://shop.example/Goods/SaleGoods/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imager_share);
        // Binding must happen before loadProductDetails, which writes into the bound view fields.
        ButterKnife.bind(this);
        // context is set before the loading dialog and poster code run, because both use it.
        context = this;
        this.operatorApi = new RetrofitClient().createService(GeneralApi.class);
        loadingDialog = new LoadingDialogAction(context);
        // The poster is filled before the store request starts; the request's result only touches
        // mLvShopList.
        loadProductDetails();
        loadOperator();
        ShareSDK.initSDK(this);
    }

    /**
     * Reads the three intent extras. If the product has an intro list, it adds one full-width
     * image per intro entry, fills the labelled text rows and draws a QR code for the product's
     * mobile detail link. A product without an intro list leaves every text view and the QR view
     * as the layout defines them.
     */
    private void loadProductDetails() {
        screenHelper = new AppUtils(context, 1.0F);
        Intent intent = getIntent();
        // The extra must be present, because product is dereferenced on the following lines.
        product = (BuyProduct) intent.getSerializableExtra("BuyProduct");
        dealerCode = intent.getStringExtra("DealerCode");
        productId = intent.getStringExtra("ProductId");
        if (product.getGintroduce() != null) {
            for (BuyProductIntroduce productIntro : product.getGintroduce()) {
                ImageView imageView = new ImageView(context);
                // Width is set to the screen width and height wraps, so with adjustViewBounds each
                // image keeps its aspect ratio.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenHelper.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER;
                imageView.setLayoutParams(param);
                imageView.setAdjustViewBounds(true);
                ImageLoader.displayWebpDefault(productIntro.getPath(), imageView);
                mLlImagerShare.addView(imageView);
            }
            Glide.with(context)
                    .load(product.getPath())
                    .into(mIvProduct);
            // The title joins brand, region, style, type and model number; only the first two
            // pieces are separated by spaces.
            mTvBrandAllname.setText(product.getBrandName() + " " + product.getApplicableRegion() + "  " + product.getStyle() + product.getProductType()
                    + product.getProductNum());
            mTvBrandAllname.getPaint().setFakeBoldText(true);
            mTvBrandName.setText("品牌: " + product.getBrandName());
            mTvModel.setText("型号: " + product.getProductNum());
            mTvType.setText("类型: " + product.getProductType());
            mTvSpace.setText("空间: " + product.getApplicableRegion());
            mTvStyle.setText("风格: " + product.getStyleLabel());
            mTvColor.setText("颜色: " + product.getBodyColorLabel());
            mTvMaterial.setText("材质: " + product.getMadeLabel());
            // The productlist_whd format string receives width, height and length, in that order.
            mTvSpec.setText(String.format(context.getString(R.string.productlist_whd), product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength()));
            mTvPrice.setText("¥" + product.getMallSalePrice());
            mTvRetail.setText("¥" + product.getProductPrice());
            mTvRetail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  // 设置中划线
            mTvHint2.setText("http://www.shop.example/ 邀请码: " + dealerCode);
            // Example: product id 42 and dealer code AB1 give a link ending in
            // ?productId=42&invitation=AB1.
            String qrImageUrl = "http://m.shop.example/goods/detail?productId=" + product.getProductId() + "&invitation=" + dealerCode;
            new QRCodeReader();
            //创建QR类
            QRCodeWriter writer = new QRCodeWriter();
            //生成一个二维码
            try {
                // 200 by 200 is both the requested encode size and the bitmap size, so each matrix
                // cell maps to exactly one pixel.
                int widthPix = 200;
                int heightPix = 200;
                BitMatrix matrix = writer.encode(qrImageUrl, BarcodeFormat.QR_CODE, widthPix, heightPix);
                System.out.println("w:" + matrix.getWidth() + "h:" + matrix.getHeight());
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                //设置为utf-8
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // This second encode, which carries the UTF-8 character-set hint, produces the
                // matrix that is actually drawn.
                BitMatrix bm = new QRCodeWriter().encode(qrImageUrl, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
                //二维矩阵转为一维像素数组
                int[] pixels = new int[widthPix * heightPix];
                // Pixels are filled in row-major order: cell (x, y) lands at index y * 200 + x, so
                // (3, 2) goes to 403. Set modules become opaque black and all others opaque white.
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (bm.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000;
                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                // The stride equals the width, so each row of 200 values fills exactly one bitmap
                // row.
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                mIvQrCode.setImageBitmap(bitmap);
                mIvQrCode.setBackgroundColor(0xFFFF0000);
            }
            catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each share button first writes the current poster snapshot to shareImagePath, then shares
     * that file as an image through the platform that ShareSDK returns, with this activity as the
     * result listener. Save and close are handled separately.
     */
    @TargetApi(16)
    @Override
    @OnClick({R.id.tv_wechat, R.id.tv_wechatmoments, R.id.tv_qq, R.id.tv_save, R.id.iv_delete})
    public void onClick(View view) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        switch (view.getId()) {
            case R.id.tv_wechat: //分享到微信
                // The snapshot is written synchronously before share is called, so the file is on
                // disk when the platform reads the path.
                saveScrollViewToFile(mSrc);
                sp.setImagePath(shareImagePath);
                Platform wechat = ShareSDK.getPlatform (Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(sp);
                break;
            case R.id.tv_wechatmoments:  //分享到微信朋友圈
                saveScrollViewToFile(mSrc);
                sp.setImagePath(shareImagePath);
                Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatmoments.setPlatformActionListener(this);
                wechatmoments.share(sp);
                break;
            case R.id.tv_qq:
                saveScrollViewToFile(mSrc);
                sp.setImagePath(shareImagePath);
                Platform kj = ShareSDK.getPlatform(QQ.NAME);
                kj.setPlatformActionListener(this);
                kj.share(sp);
                break;
            case R.id.tv_save:
                // Saving runs in the background; the toast and finish follow its end.
                saveShareImage();
                break;
            case R.id.iv_delete:
                finish();
                break;
        }
    }

    /**
     * 保存图片到本地
     */
    public void saveShareImage() {
        // The dialog is shown before the background work starts, and touches outside it do not
        // dismiss it.
        final SpotsDialog dialog = new SpotsDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The snapshot and gallery insert run on the computation scheduler, and the dialog is
        // dismissed on the main thread. onCompleted is never sent, so onNext does the dismissal,
        // then shows the toast and closes the screen; an error leaves the screen open.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Draws the ScrollView into a bitmap, writes it to a file and inserts it into the
                // gallery, all on the computation scheduler.
                Bitmap bitmap = BuyProductImagerActivity.this.saveScrollViewToGallery(BuyProductImagerActivity.this.mSrc);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                Log.e("查看图片: ", "bitmap" + bitmap);
                // By this point the image is already written to disk, so the bitmap's pixel memory
                // is released at once.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                System.gc();
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                dialog.dismiss();
                ToastUtils.show(context, "图片保存成功!");
                finish();
            }
        });
    }

    /**
     * 保存图片到本地相册
     *
     * @param scrollView 需要保存的scrollview
     * @return 截取的bitmap
     */
    public Bitmap saveScrollViewToGallery(ScrollView scrollView) {
        // Heights of the children are added up, rather than using the ScrollView's own height, so
        // the bitmap covers the whole scrollable content and not just the visible part. Example:
        // one child 3000 px tall in a 1080 px wide view gives a 1080 by 3000 ARGB_8888 bitmap of
        // about 13 MB.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        // 存储图片到指定路径
        String path = Environment.getExternalStorageDirectory() + "/EDS";
        File dirFile = new File(path);
        // mkdir creates only the EDS folder itself, one level below the external storage root.
        if (!dirFile.exists()) { // 不存在EDS文件夹则新建一个
            dirFile.mkdir();
        }
        // Naming files by the current millisecond keeps repeated saves from overwriting each
        // other.
        String fileName = System.currentTimeMillis() + ".jpeg";
        File file = new File(dirFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 20 out of 100 trades image detail for a small file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // 把图片插入系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(context, "图片保存失败", 1300);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        // The caller recycles the returned bitmap once the save is done.
        return bitmap;
    }

    /**
     * 保存ScrollView到本地文件,供分享使用
     *
     * @param scrollView 保存的scrollview
     */
    public void saveScrollViewToFile(ScrollView scrollView) {
        // Uses the same content-height sum as the gallery save, but with RGB_565, which needs 2
        // bytes per pixel instead of 4; that is enough for a JPEG, which has no alpha channel.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        try {
            // 存储图片到指定路径
            FileOutputStream fos = new FileOutputStream(shareImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("ProductShareImage", "FileNotFoundException: ", e);
            return;
        } catch (IOException e) {
            Log.e("ProductShareImage", "IOException: ", e);
            return;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Requests the carrier operator together with its stores. loadingDialog runs as the subscribe
     * action and is also handed to BaseSubscriber; subscription and delivery both happen on the
     * main thread, and onNext casts the result to OperatorService to build the store list.
     */
    private void loadOperator() {
        operatorApi.getCarrierOperator()
                .doOnSubscribe(loadingDialog).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(loadingDialog, context) {
                    @Override
                    public void onNext(Object o) {
                        setupShopAdapter((OperatorService) o);
                    }

                    public void setupShopAdapter(OperatorService operatorService) {
                        BuyProductImagerActivity.this.operatorService = operatorService;
                        // A null service leaves the store list without an adapter.
                        if (BuyProductImagerActivity.this.operatorService != null) {
                            BuyProductImagerActivity.this.shopListAdapter = new ImagerShopAdapter(BuyProductImagerActivity.this.context,
                                    BuyProductImagerActivity.this.operatorService.getStores());
                            BuyProductImagerActivity.this.mLvShopList.setAdapter(BuyProductImagerActivity.this.shopListAdapter);
                        }

                    }
                });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {

        } else if (platform.getName().equals(QQ.NAME)) {

        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除分享图片
        File file = new File(shareImagePath);
        // If nothing was shared, no file exists, and delete just returns false.
        file.delete();
    }

}
