/*
 * Shows a product's four downloadable images as ViewPager pages with a matching row of radio tabs,
 * and lets the user share the current page's image to Wechat, Wechat Moments or QQ through
 * ShareSDK, or save it to the gallery. The tabs and the pager stay in step through pageIndex,
 * which updateImageUrl turns into the image address. Each share or save first checks storage
 * permission. It then loads the bitmap and writes it as a PNG on an Rx computation thread, and
 * hands the file to main-thread code that shares or records it. ShareSDK results come back through
 * the PlatformActionListener methods and reach the user as toasts posted through handler.
 */
package cn.belreren.eds.activity.buy;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.buy.ProductFragmentPagerAdapter;
import cn.belreren.eds.fragment.DownloadImageFragment;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.sys.AppConstants;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.MediaScanNotifier;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the save button and for the four entries of the share popup. It
 * is also the action listener for every share it starts, so all of these arrive at onClick and at
 * the three platform callbacks below.
 */
public class BuyDownloadProductActivity extends BaseActivity
        implements View.OnClickListener, PlatformActionListener {

    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_tow)
    RadioButton mRbTow;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.rb_four)
    RadioButton mRbFour;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.toolbar_buy_download)
    Toolbar mToolbarBuyDownload;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_seva)
    Button mBtnSeva;

    /**
     * Read from the "mBuyProduct" intent extra in initViewPager; updateImageUrl dereferences it,
     * so it must be present before any share or save runs.
     */
    public BuyProduct buyProduct;
    /**
     * Holds only the last fragment created in initViewPager's loop; the pager works from the
     * fragments list.
     */
    private DownloadImageFragment fragment;
    private List<Fragment> fragments;
    private Context context;
    private LayoutInflater inflater;
    private View shareView;
    private PopupWindow popupWindow;
    private LinearLayout backgroundLayout;
    private TextView tvWechat;
    private TextView tvWechatMoments;
    private TextView tvQq;
    private TextView tvSave;
    private SimpleDateFormat dateFormat;
    /**
     * Written by the background step of a share and read afterwards in the main-thread share code;
     * the read is safe in order because onNext is emitted only after the assignment.
     */
    private String fileName;
    private String imageUrl;
    /**
     * Set to true once a saved file reaches the main thread.
     */
    private boolean saved;
    private ProgressDialog progressDialog;

    /**
     * Index 0..3 shared by the radio group's children and the pager's items; the check listener
     * sets it and updateImageUrl reads it.
     */
    private int pageIndex = 0;
    /**
     * Address prefixes for pages 0, 1 and 2; updateImageUrl appends the dealer code, a slash and
     * the product id to them.
     */
    private String baseUrl = AppConstants.pictureUrl("http://browser.shop.example/webimg?url=http://m.shop.example/goods/drop/");
    private String simpleUrl = baseUrl + "simple/";
    private String codeUrl = AppConstants.pictureUrl("http://browser.shop.example/webimg?size=440px*440px&url=http://m.shop.example/goods/drop/code/");
    private String defaultImagePath = "/sdcard/ShopApp/ShopApp.png";

    /**
     * Bound to the looper of the thread that constructs the activity, so ShareSDK callbacks that
     * post here get their toasts run on that thread. Codes 2, 3 and 4 mean success on Wechat,
     * Moments and QQ, 5 means cancel, and 6 means failure with the error text in obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG)
                            .show();
                }
                break;
                case 3: {
                    Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG)
                            .show();
                }
                break;
                case 4: {
                    Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG)
                            .show();
                }
                break;
                case 5: {
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG)
                            .show();
                }
                break;
                case 6: {
                    Toast.makeText(getApplicationContext(), "分享失败啊" + msg.obj, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views must be bound before the init methods run, because each of them uses the bound
        // fields.
        setContentView(R.layout.activity_download_product);
        ButterKnife.bind(this);
        context = this;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Listeners are installed before the pager is set up. That way the initial setChecked in
        // initViewPager goes through the check listener, which styles tab 0 and selects page 0.
        initListeners();
        initViewPager();
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(mToolbarBuyDownload);
        // The toolbar carries no action-bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarBuyDownload.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        // The pattern has minute resolution, so two shares or saves in the same minute produce the
        // same file name; the write step deletes the older file before writing.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        buyProduct = (BuyProduct) getIntent().getSerializableExtra("mBuyProduct");
        // Page i gets the fragment built from mTabTypes[i] (page 0 gets "2", page 2 gets "1"), and
        // the adapter receives the same array.
        String[] mTabTypes = new String[]{
                "2", "3", "1", "4"
        };
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < mTabTypes.length; i++) {
            fragment = DownloadImageFragment.newInstance(mTabTypes[i]);
            fragments.add(fragment);
        }
        ProductFragmentPagerAdapter adapter = new ProductFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, mTabTypes);
        mViewPager.setAdapter(adapter);
        // With four pages the limit is 3, so every fragment stays alive while the user moves
        // between tabs.
        mViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        mViewPager.setCurrentItem(pageIndex);
        // Assumes the radio group's children are RadioButtons in page order; checking this one
        // fires the check listener installed earlier.
        RadioButton radioButton = (RadioButton) mRg.getChildAt(pageIndex);
        radioButton.setChecked(true);
        showProgress("提示", "正在加载图片......");
        // The dialog is closed after one second on the main looper, whether or not the fragments
        // have finished loading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, 1 * 1000);
    }

    private void initListeners() {

        // A swipe checks the matching tab. The check listener then calls setCurrentItem with the
        // page that is already shown, which ends the round trip.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) mRg.getChildAt(position);
                radioButton.setChecked(true);
            }
        });
        mBtnSeva.setOnClickListener(this);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton currentButton = (RadioButton) group.findViewById(checkedId);
                // Guards against handling a button that is not the checked one; only the newly
                // checked button does the restyling and paging.
                if (currentButton.isChecked()) {
                    // Each case sets pageIndex and gives the chosen tab the primary background
                    // with white text, and the other three a white background with the main text
                    // color.
                    switch (checkedId) {
                        case R.id.rb_one: {
                            pageIndex = 0;
                            mRbOne.setBackgroundResource(R.color.colorPrimary);
                            mRbTow.setBackgroundResource(R.color.white);
                            mRbThree.setBackgroundResource(R.color.white);
                            mRbFour.setBackgroundResource(R.color.white);
                            mRbOne.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.white));
                            mRbTow.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbThree.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbFour.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                        }
                        break;
                        case R.id.rb_tow: {
                            pageIndex = 1;
                            mRbOne.setBackgroundResource(R.color.white);
                            mRbThree.setBackgroundResource(R.color.white);
                            mRbTow.setBackgroundResource(R.color.colorPrimary);
                            mRbFour.setBackgroundResource(R.color.white);
                            mRbTow.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.white));
                            mRbOne.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbThree.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbFour.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                        }
                        break;
                        case R.id.rb_three: {
                            pageIndex = 2;
                            mRbOne.setBackgroundResource(R.color.white);
                            mRbTow.setBackgroundResource(R.color.white);
                            mRbFour.setBackgroundResource(R.color.white);
                            mRbThree.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.white));
                            mRbTow.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbOne.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbFour.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbThree.setBackgroundResource(R.color.colorPrimary);
                        }
                        break;
                        case R.id.rb_four: {
                            pageIndex = 3;
                            mRbOne.setBackgroundResource(R.color.white);
                            mRbTow.setBackgroundResource(R.color.white);
                            mRbThree.setBackgroundResource(R.color.white);
                            mRbFour.setBackgroundResource(R.color.colorPrimary);
                            mRbFour.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.white));
                            mRbTow.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbOne.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbThree.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                        }
                        break;
                        // An unrecognised id falls back to the first tab's styling and page 0.
                        default:
                            pageIndex = 0;
                            mRbOne.setBackgroundResource(R.color.colorPrimary);
                            mRbTow.setBackgroundResource(R.color.white);
                            mRbThree.setBackgroundResource(R.color.white);
                            mRbFour.setBackgroundResource(R.color.white);
                            mRbOne.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.white));
                            mRbTow.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbFour.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            mRbThree.setTextColor(ContextCompat.getColor(BuyDownloadProductActivity.this, R.color.colorMineAddressMainText));
                            break;
                    }
                    // Keeps the pager on the tab just checked; it has no effect when the swipe
                    // listener already moved there.
                    mViewPager.setCurrentItem(pageIndex);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // A fresh image-type parameter set is built on every click; the share branches capture it
        // in their subscribers and fill in the image path later.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        switch (v.getId()) {
            case R.id.btn_seva: {
                // The popup is inflated anew on each tap of the save button, and the fields for
                // its entries are reassigned each time.
                shareView = inflater.inflate(R.layout.item_share_save, null);
                // Passing true makes the popup focusable, so it takes touches and can be dismissed
                // outside; the translucent background drawable is what allows that outside
                // dismissal.
                popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                backgroundLayout = (LinearLayout) shareView.findViewById(R.id.ll_background_share);
                tvWechat = (TextView) shareView.findViewById(R.id.tv_wechat);
                tvWechatMoments = (TextView) shareView.findViewById(R.id.tv_wechatmoments);
                tvQq = (TextView) shareView.findViewById(R.id.tv_qq);
                tvSave = (TextView) shareView.findViewById(R.id.tv_save);
                popupWindow.setAnimationStyle(R.style.popupAnimation);
                popupWindow.showAtLocation(mBtnSeva, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The popup entries route back into this same onClick, where the cases below
                // handle them.
                tvWechat.setOnClickListener(this);
                tvWechatMoments.setOnClickListener(this);
                tvQq.setOnClickListener(this);
                tvSave.setOnClickListener(this);
            }
            break;
            case R.id.tv_wechat: {
                // The URL is recomputed from the current tab first. If permission is missing, a
                // request is made and the branch ends, so the user has to tap again after granting
                // it.
                updateImageUrl();
                if (!hasStoragePermission()) {
                    break;
                }
                // The load and write run in call on a computation thread (subscribeOn), and the
                // resulting file is delivered to onNext on the main thread (observeOn).
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        AppUtils.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        // Loads the bitmap for the current tab's imageUrl inside the background
                        // step.
                        Bitmap bitmap = ImageLoader.loadBitmap(context, imageUrl,-1,-1);
                        // The name is the current time to the minute plus ".png", stored in the
                        // field so the main-thread share step can rebuild the path.
                        fileName = dateFormat.format(new Date()) + ".png";
                        File sdcard = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ShopApp");
                        if (!sdcard.exists()) {
                            sdcard.mkdirs();
                        }
                        File file = new File(sdcard, fileName);
                        // Any earlier file of the same name is removed, so the append-mode stream
                        // below starts from an empty file.
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            FileOutputStream outputStream = new FileOutputStream(file, true);
                            // Encodes as PNG; PNG is lossless, so the quality argument of 80 does
                            // not change the output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only onNext is emitted; the stream never signals completion.
                        subscriber.onNext(file);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object file) {
                        share((File) file);
                    }

                    public void share(File file) {
                        new MediaScanNotifier(context, file);
                        // The image path is rebuilt from the fileName field rather than taken from
                        // the emitted File.
                        shareParams.setImagePath("/sdcard/DCIM/ShopApp/" + fileName);
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(BuyDownloadProductActivity.this);
                        wechat.share(shareParams);
                        // The popup is closed only after the share has been handed to the
                        // platform, so it stays open while the image is being written.
                        popupWindow.dismiss();
                    }
                });
            }
            break;
            case R.id.tv_wechatmoments: {
                updateImageUrl();
                if (!hasStoragePermission()) {
                    break;
                }
                // Same load, write and share pipeline as the Wechat branch; only the target
                // platform differs.
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        AppUtils.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        Bitmap bitmap = ImageLoader.loadBitmap(context, imageUrl,-1,-1);
                        fileName = dateFormat.format(new Date()) + ".png";
                        File sdcard = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ShopApp");
                        if (!sdcard.exists()) {
                            sdcard.mkdirs();
                        }
                        File file = new File(sdcard, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            FileOutputStream outputStream = new FileOutputStream(file, true);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        subscriber.onNext(file);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object file) {
                        share((File) file);
                    }

                    public void share(File file) {
                        new MediaScanNotifier(context, file);
                        shareParams.setImagePath("/sdcard/DCIM/ShopApp/" + fileName);
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(BuyDownloadProductActivity.this);
                        wechatMoments.share(shareParams);
                        popupWindow.dismiss();
                    }
                });
            }
            break;
            case R.id.tv_qq: {
                updateImageUrl();
                if (!hasStoragePermission()) {
                    break;
                }
                // Same pipeline as the Wechat branch, except for failures below, which abort the
                // emission.
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        AppUtils.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        Bitmap bitmap = ImageLoader.loadBitmap(context, imageUrl,-1,-1);
                        fileName = dateFormat.format(new Date()) + ".png";
                        File sdcard = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ShopApp");
                        if (!sdcard.exists()) {
                            // If the folder cannot be created, or an old file cannot be deleted, a
                            // toast is shown and call returns without emitting. No share starts in
                            // that case and the popup stays open.
                            if (sdcard.mkdirs()) {

                            } else {
                                Toast.makeText(context, "文件下载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        File file = new File(sdcard, fileName);
                        if (file.exists()) {
                            if (file.delete()) {

                            } else {
                                Toast.makeText(context, "文件下载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        try {
                            FileOutputStream outputStream = new FileOutputStream(file, true);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        subscriber.onNext(file);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object file) {
                        share((File) file);
                    }

                    public void share(File file) {
                        // Notifies MediaScanNotifier of the file and fills the image path before
                        // QQ's share is started.
                        new MediaScanNotifier(context, file);
                        shareParams.setImagePath("/sdcard/DCIM/ShopApp/" + fileName);
                        //QQ
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(BuyDownloadProductActivity.this);
                        qq.share(shareParams);
                        popupWindow.dismiss();
                    }
                });
            }
            break;
            case R.id.tv_save: {
                updateImageUrl();
                if (!hasStoragePermission()) {
                    break;
                }
                // Same load and write pipeline as the share branches; the main-thread step only
                // notifies MediaScanNotifier of the file and sets saved.
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        AppUtils.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        Bitmap bitmap = ImageLoader.loadBitmap(context, imageUrl,-1,-1);
                        fileName = dateFormat.format(new Date()) + ".png";
                        File sdcard = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ShopApp");
                        if (!sdcard.exists()) {
                            sdcard.mkdirs();
                        }
                        File file = new File(sdcard, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            FileOutputStream outputStream = new FileOutputStream(file, true);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        subscriber.onNext(file);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object file) {
                        save((File) file);
                    }

                    public void save(File file) {
                        new MediaScanNotifier(context, file);
                        saved = true;
                    }
                });
                // Unlike the share branches, the popup is closed right away, before the background
                // write has finished.
                popupWindow.dismiss();
            }
            break;
        }

    }

    /**
     * Maps the current tab to its image source. Pages 0 to 2 join their prefix with dealer code
     * and product id, so page 1 gives simpleUrl + dealerCode + "/" + productId. Page 3 uses the
     * product's own path as is. Any other index leaves imageUrl as it was.
     */
    public void updateImageUrl() {
        if (pageIndex == 0) {
            imageUrl = baseUrl + buyProduct.getDealerCode() + "/" + buyProduct.getProductId();
        } else if (pageIndex == 1) {
            imageUrl = simpleUrl + buyProduct.getDealerCode() + "/" + buyProduct.getProductId();
        } else if (pageIndex == 2) {
            imageUrl = codeUrl + buyProduct.getDealerCode() + "/" + buyProduct.getProductId();
        } else if (pageIndex == 3) {
            imageUrl = buyProduct.getPath();
        }
    }

    /**
     * Chooses the success toast by platform name; a platform other than the three gets no message.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);
        } else if (platform.getName().equals(QQ.NAME)) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Forwards the error text to the handler as message obj, where it is shown after the failure
     * toast text; the stack trace is printed first.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message message = new Message();
        message.what = 6;
        message.obj = throwable.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(5);
    }

    /**
     * Creates the dialog on the first call (indeterminate, not cancelable). Later calls update the
     * title and message only while the dialog is showing, so a hidden dialog comes back with its
     * old text.
     */
    public void showProgress(String title, String msg) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, msg, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
        }

        progressDialog.show();
    }

    /**
     * Returns true when write permission is already granted. Otherwise it asks for both write and
     * read permission and returns false at once, without waiting for the user's answer.
     */
    private boolean hasStoragePermission() {
        if (AppUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        AppUtils.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        return false;
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called
     * more than once.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
