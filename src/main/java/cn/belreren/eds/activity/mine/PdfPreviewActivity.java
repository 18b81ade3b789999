/*
 * Shows an order contract or a shopping-cart list as a stack of WebView pages, then turns
 * snapshots of those pages into a PDF to print or share, into album images, or into media-store
 * images handed to another app. loadData splits the products into pages, 8 per order page and 6
 * per cart page, loads a local HTML template for each page and injects that page's JSON once the
 * page finishes loading. Each page's script reports back through PageLoadCallback. When the count
 * of reports reaches totalPages, the wait dialog is dismissed and dialogDismissed becomes true,
 * and both export pipelines check that flag before producing output. Each export is an RxJava
 * chain: it draws the WebViews to bitmaps on the main thread, writes files on the io scheduler,
 * and handles the result back on the main thread.
 */
package cn.belreren.eds.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.other.FilePrintAdapter;
import cn.belreren.eds.models.buy.BuyCartPrint;
import cn.belreren.eds.models.buy.BuyOrderPrintData;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.ToastUtils;
import cn.belreren.eds.widget.WaitDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The JavaScript lint warning is suppressed because every page WebView enables JavaScript, so the
 * template can receive setJson and call JsCallBack.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PdfPreviewActivity extends BaseActivity {

    @BindView(R.id.toolbar_pdf_preview) Toolbar toolbar;
    @BindView(R.id.sv_print_main) ScrollView printMainScrollView;
    /**
     * Container that receives each page WebView in creation order, so the on-screen order matches
     * webViews and therefore the page order of every export.
     */
    @BindView(R.id.ll_print_web_view) LinearLayout printWebView;


    @BindView(R.id.tv_print_pdf) TextView printPdf;
    @BindView(R.id.tv_create_pdf) TextView createPdf;
    @BindView(R.id.tv_print_action_save) TextView printActionSave;
    @BindView(R.id.tv_print_action_wechat) TextView printActionWechat;
    @BindView(R.id.tv_print_action_friend) TextView printActionFriend;
    @BindView(R.id.tv_print_action_qq) TextView printActionQq;
    private List<WebView> webViews;
    private BuyCartPrint cartPrint;
    private BuyOrderPrintData orderPrint;
    private String printType;
    private String cartJson;
    private String orderJson;
    private Context context;
    private Gson gson;
    /**
     * Number of cart pages, computed as the product count divided by 6 and rounded up. It is only
     * set on the cart path.
     */
    private int pageTotal;
    private ArrayList<Uri> shareUris;
    private Bitmap icon;
    private File pdfFile;
    /**
     * Zoom percentage taken from the first page in writePdf and then applied to every page of that
     * PDF.
     */
    private float scale = 0;
    private WaitDialog waitDialog;
    /**
     * Incremented by isAllLoad. It is compared with totalPages, which the two page builders set
     * before any page can report.
     */
    private int loadedPages;
    private int totalPages;
    private PageLoadCallback jsCallback;
    private LoadingDialogAction loadingDialog;
    /**
     * Becomes true only when waitDialog is dismissed, which isAllLoad does once all pages have
     * reported. Both export chains use it as a "pages ready" gate.
     */
    private boolean dialogDismissed;
    /**
     * Set after a successful album save. A later save request in the same activity then yields the
     * "null" marker instead of writing duplicates.
     */
    private boolean imagesSaved;

    /**
     * Receives the outcome of the ShareSDK share started in shareToWechat and reports success,
     * error or cancel with a toast.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.showPicToastRes(context, R.drawable.icon_shared_successfully,R.string. share_successfully);
        }
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showTipToast(context, "! 分享错误");
        }
        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showPicToastRes(context, R.drawable.icon_cancel_share, R.string.cancle_share);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_pdf_preview);
        ButterKnife.bind(this);
        waitDialog = new WaitDialog(this);
        // The wait dialog is shown before any page is built, and touches outside it cannot close
        // it. Its dismissal is the only place that sets dialogDismissed.
        waitDialog.show();
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogDismissed =true;
            }
        });
        loadingDialog = new LoadingDialogAction(context);
        gson = new Gson();
        webViews = new ArrayList<>();
        jsCallback = new PageLoadCallback();
        initToolbar();
        loadData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launcher icon is decoded on every resume. shareToWechat uses it as the share
        // thumbnail, and ShareSDK is initialised before any share button can be used.
        icon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher);
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from staying attached to an activity that is
        // being destroyed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        // The type extra picks the layout. Only "order_pdf" builds order pages; anything else,
        // including null, builds cart pages.
        printType = getIntent().getStringExtra("type");
        cartJson = getIntent().getStringExtra("cartData");
        orderJson = getIntent().getStringExtra("orderData");
        // Both payloads are parsed whatever the type is, but only the one for the chosen page
        // builder is used afterwards.
        orderPrint = BuyOrderPrintData.objectFromData(orderJson);
        cartPrint = BuyCartPrint.objectFromData(cartJson);
        /*生成的pdf是订单合同*/
        if (!TextUtils.isEmpty(printType) && printType.equals("order_pdf")) {
            buildOrderPages();
        } else {/*生成pdf是购物车清单*/
            buildCartPages();
        }
    }

    private void buildOrderPages() {
        // The page count comes from the order payload itself rather than from the product count.
        // It drives both the loop and the load counter.
        totalPages = orderPrint.getPageCount();
        int index = 0;
        for (int i = 0; i < orderPrint.getPageCount(); i++) {
            // The end index of the slice is capped at the list size. For example, with 19
            // products, page i=2 wants 24, gets 19, and takes subList(16, 19), which holds 3
            // products.
            int endIndex = (i + 1) * 8 > orderPrint.getProducts().size() ? orderPrint.getProducts().size() : (i + 1) * 8;
            WebView webView = new WebView(context);
            // Each page re-parses orderJson, so setters on this copy stay separate between pages.
            // The product objects, however, are views into orderPrint's list, so the index and sum
            // price are written onto those shared objects.
            BuyOrderPrintData data = BuyOrderPrintData.objectFromData(orderJson);
            data.setProducts(orderPrint.getProducts().subList(i * 8, endIndex));
            float pagePrice = 0;
            int itemNum = 0;
            for (BuyProduct product : data.getProducts()) {
                itemNum += product.getProductQty();
                // The running index continues across pages, so the first product on page 2 gets
                // index 9.
                index++;
                product.setProductIndex(index);
                // The page total is the sum of quantity × mall price over this page only. Each
                // product's own line total is stored as a float.
                pagePrice += product.getProductQty() * product.getMMallSalePrice();
                product.setSumPrice((float) (product.getProductQty() * product.getMMallSalePrice()));
            }
            data.setPagePrice(pagePrice);
            data.setCOrderPagePrice(pagePrice);
            data.setCOrderPageCount(itemNum);
            data.setPageIndex(i + 1);
            // The JSON is captured as a final local so the WebViewClient of this page injects only
            // its own page's data.
            final String json = gson.toJson(data);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // One PageLoadCallback instance is shared by all pages, so every page increments the
            // same loadedPages counter.
            webView.addJavascriptInterface(jsCallback, "JsCallBack");
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadUrl("file:///android_asset/app_web/order_details.html");
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After the template loads, its setJson function is called with the page JSON
                    // pasted directly into a javascript: URL as an object literal.
                    String shtml2 = "javascript:setJson(" + json + ")";
                    webView.loadUrl(shtml2);
                }
            });
            printWebView.addView(webView);
            webViews.add(webView);
        }

    }

    private void buildCartPages() {
        // Ceiling division into pages of 6. For example, 13 products give temp=2 and residue=1, so
        // pageTotal=3, and the last page takes subList(12, 13).
        int temp = cartPrint.getProducts().size() / 6;
        int residue = cartPrint.getProducts().size() % 6;
        pageTotal = temp + (residue == 0 ? 0 : 1);
        totalPages = pageTotal;
        for (int i = 0; i < pageTotal; i++) {
            int endIndex = (i + 1) * 6 > cartPrint.getProducts().size() ? cartPrint.getProducts().size() : (i + 1) * 6;
            WebView webView = new WebView(context);
            // The cart payload is re-parsed per page for the same reason as on the order path.
            // Unlike orders, the cart sets its page count explicitly at the step below.
            BuyCartPrint data = BuyCartPrint.objectFromData(cartJson);
            data.setProducts(cartPrint.getProducts().subList(i * 6, endIndex));
            float pagePrice = 0;
            int itemNum = 0;
            for (BuyProduct product : data.getProducts()) {
                itemNum += product.getProductQty();
                pagePrice += product.getProductQty() * product.getMMallSalePrice();
                product.setSumPrice((float) (product.getProductQty() * product.getMMallSalePrice()));
            }
            data.setPagePrice(pagePrice);
            data.setCOrderPagePrice(pagePrice);
            data.setCOrderPageCount(itemNum);
            data.setPageIndex(i + 1);
            data.setPageCount(pageTotal);
            final String json = gson.toJson(data);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.addJavascriptInterface(jsCallback, "JsCallBack");
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Cart pages use a different template from order pages but the same setJson and
            // JsCallBack contract.
            webView.loadUrl("file:///android_asset/app_web/index.html");
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    String shtml2 = "javascript:setJson(" + json + ")";
                    webView.loadUrl(shtml2);
                }
            });
            printWebView.addView(webView);
            webViews.add(webView);
        }

    }

    @OnClick({R.id.tv_create_pdf, R.id.tv_print_pdf, R.id.tv_print_action_wechat, R.id.tv_print_action_friend, R.id.tv_print_action_qq, R.id.tv_print_action_save})
    public void onClick(View view) {
        // Print goes to a PDF and then the print service. WeChat chat sends a PDF through
        // ShareSDK. Save writes album images. The two component-intent shares go through
        // shareToApp.
        switch (view.getId()) {
            case R.id.tv_print_pdf:
                exportPages(false, false, -1);
                break;
            case R.id.tv_print_action_wechat:
                exportPages(true, true, 0);
                break;
            case R.id.tv_print_action_friend:
                shareToApp(2);
                break;
            case R.id.tv_print_action_qq:
                shareToApp(1);
                break;
            case R.id.tv_print_action_save:
                exportPages(true, false, -1);
                break;
        }
    }


    /**
     * save and shareTarget choose the output: save=true with shareTarget=-1 writes album images,
     * and every other combination writes a PDF. wechatShare with shareTarget 0 hands the PDF to
     * shareToWechat, while save=false sends it to the print service.
     */
    private void exportPages(final boolean save,final boolean wechatShare,final int shareTarget) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                captureWebViews(((Subscriber) o));
            }

            private void captureWebViews(Subscriber<? super List<Bitmap>> f) {
                List<Bitmap> bitmaps = new ArrayList<>();
                Canvas canvas = new Canvas();
                for (WebView webView : webViews) {
                    // A WebView that has not been laid out has a width or height of 0, and
                    // Bitmap.createBitmap throws for that size. The retryWhen below catches the
                    // error and redraws later.
                    Bitmap b = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(b);
                    webView.draw(canvas);
                    bitmaps.add(b);
                    canvas.save();
                    canvas.restore();
                }
                f.onNext(bitmaps);

            }
        }).subscribeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(8, 500)).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(loadingDialog).observeOn(Schedulers.io()).flatMap(new Func1<Object, Observable<String>>() {
            @Override
            public Observable<String> call(final Object o) {
                return Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        produceResult(((Subscriber) o));
                    }

                    private void produceResult(Subscriber<? super String> f) {
                        try {
                            // Output is produced only after every page has reported loading. While
                            // the wait dialog is still up, this inner observable emits nothing.
                            if (dialogDismissed) {
                                final List<Bitmap> bitmapsList = (List<Bitmap>) o;
                                // Only a plain save writes album images. The print and WeChat
                                // paths fall through to writePdf and emit the PDF path.
                                if (save && shareTarget==-1) {
                                    if (!imagesSaved){
                                      boolean  saveSuccess = saveBitmapsToAlbum(bitmapsList);
                                       if (saveSuccess){
                                           f.onNext("saveSuccess");
                                       } else {
                                           f.onError(new IOException("保存失败"));
                                       }
                                    }else {
                                        // The string "null" is a marker meaning "already saved",
                                        // which onResult turns into a toast.
                                        f.onNext("null");
                                    }
                                } else {
                                    pdfFile = writePdf(bitmapsList);
                                    f.onNext(pdfFile.getAbsolutePath());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            f.onError(e);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismissDialog();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String result) {
                onResult(result);
            }

            private void onResult(String result) {
                loadingDialog.dismissDialog();
                // Marker strings are checked first, and any other value is treated as a PDF path
                // or as the save-success marker.
                if ("null".equals(result)){
                    Toast.makeText(context, "已经保存过了,请勿重复保存", Toast.LENGTH_SHORT).show();
                }else if ("wait".equals(result)){
                    Toast.makeText(context, "请等待加载完成再分享!!!",Toast.LENGTH_SHORT).show();
                }else {
                    if (wechatShare) {
                        switch (shareTarget) {
                            case 0:
                                shareToWechat(result);
                                break;
                        }
                    }
                    if (!save) {
                        printFile(result);
                    }else if (save&&shareTarget==-1) {
                        ToastUtils.showPicToast(context, R.drawable.icon_shared_successfully, "保存成功,请在我的相册中查看!");
                    }
                }
            }
        });


    }


    /**
     * Writes each bitmap as a JPEG file in the app storage directory, registers it with MediaStore
     * and triggers a media scan. It returns false when there is no storage directory or when a
     * write fails.
     */
    public boolean saveBitmapsToAlbum(List<Bitmap> bitmapList) {
        File storageDir = AppUtils.getStorageDir(context);
        if (storageDir == null) {
            return false;
        } else {
            try {
                int index = 0;
                for (Bitmap bitmap : bitmapList) {
                    index++;
                    // The file name is the current time in milliseconds followed by the 1-based
                    // page index, with no extension.
                    String prefix = String.valueOf(System.currentTimeMillis()) + index;
                    File picture = new File(storageDir, prefix);
                    BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(picture));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    if (stream != null) {
                        stream.flush();
                        stream.close();
                    }

                    try {
                        // A FileNotFoundException from the media insert is only logged, so the
                        // loop goes on to the next page.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), picture.getAbsolutePath(), prefix, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picture.getAbsolutePath())));
                    // Recycling frees each page bitmap right after it is written, so any later
                    // export draws the WebViews again.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                imagesSaved = false;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                imagesSaved = false;
                return false;
            }
            // The list is cleared and imagesSaved is set only after every page was written, which
            // blocks repeat saves.
            bitmapList.clear();
            imagesSaved = true;
            return true;
        }

    }

    /**
     * Builds a PDF with one image per page in the storage directory. The name is a type-specific
     * prefix plus a yyyyMMddHHmmss timestamp. It returns null when there is no storage directory.
     */
    private File writePdf(List<Bitmap> bitmapList) throws Exception {
        File storageDir = AppUtils.getStorageDir(context);
        if (storageDir == null) {
            return null;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String fileName;
            if (!TextUtils.isEmpty(printType) && "order_pdf".equals(printType)) {
                fileName = "订单合同"+"-" + sdf.format(date) + ".pdf";
            } else {
                fileName = "购物车清单"+"-" + sdf.format(date) + ".pdf";
            }
            File pdf;
            pdf = new File(storageDir, fileName);
            // iText's default Document is A4. With margins set to zero, the full page area is
            // available for the image.
            Document pdfDoc = new Document();
            PdfWriter.getInstance(pdfDoc, new FileOutputStream(pdf));
            pdfDoc.setMargins(0, 0, 0, 0);
            pdfDoc.open();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            boolean isFirst = true;
            for (Bitmap bitmap : bitmapList) {
                // Each page is encoded as PNG into one reused buffer. reset() at the end of the
                // loop empties it so the next page's bytes do not append.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Image image = Image.getInstance(outputStream.toByteArray());
                outputStream.flush();
                // The fit percentage is the page size divided by the image size. For example, a
                // 1080×1527 image on a 595×842 page gives 55.09% for width and 55.14% for height,
                // so the smaller value, 55.09%, is used.
                float widthScale = (pdfDoc.getPageSize().getWidth() - pdfDoc.leftMargin() - pdfDoc.rightMargin()) / image.getWidth() * 100;
                float heightScale = (pdfDoc.getPageSize().getHeight() - pdfDoc.topMargin() - pdfDoc.bottomMargin()) / image.getHeight() * 100;
                if (isFirst) {
                    // Only the first page sets the scale. Later pages of another size reuse it.
                    scale = widthScale > heightScale ? heightScale : widthScale;
                    isFirst = false;
                }
                // The bitmap can be recycled here because its pixels have already been copied into
                // the PNG bytes held by the Image.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                image.scalePercent(scale);
                image.setAlignment(Element.ALIGN_CENTER);
                pdfDoc.add(image);
                outputStream.reset();
            }
            outputStream.close();
            // Closing the document writes out the PDF. The file is complete only after this call.
            pdfDoc.close();
            return pdf;
        }

    }

    /**
     * PrintManager needs API 19, so this method is marked for that level. FilePrintAdapter
     * receives the PDF path produced by writePdf.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void printFile(String file) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        printManager.print(getString(R.string.app_name) + " Document", new FilePrintAdapter(file), new PrintAttributes.Builder().build());
    }

    /*分享到微信*/
    private void shareToWechat(String filePath) {
        // Sends the PDF file to a WeChat chat through ShareSDK. The title depends on printType,
        // and the icon decoded in onResume is used as the thumbnail.
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        // share as a file
        shareParams.setShareType(8);
        if (!TextUtils.isEmpty(printType)&&"order_pdf".equals(printType)) {
            shareParams.setTitle(getString(R.string.share_your_cowry_pdf));
        }else {
            shareParams.setTitle(getString(R.string.share_shopping_list));
        }
        shareParams.setText("文本1321321321");
        shareParams.setImageData(icon);
        shareParams.setFilePath(filePath);
        Platform weChatFriend = ShareSDK.getPlatform(Wechat.NAME);
        weChatFriend.setPlatformActionListener(shareListener);
        weChatFriend.share(shareParams);
    }


    /*分享到微信朋友圈或QQ*/
    private void shareToApp(int i) {
        // The whole share runs only when write-storage permission is already granted. Otherwise
        // the tap does nothing here.
        boolean granted = AppUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted) {

            // This uses the same capture, retry and io-thread chain as exportPages, but emits
            // MediaStore URIs instead of a file path.
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    captureWebViews(((Subscriber) o));
                }

                private void captureWebViews(Subscriber<? super List<Bitmap>> f) {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    Canvas canvas = new Canvas();
                    for (WebView webView : webViews) {
                        Bitmap b = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(b);
                        webView.draw(canvas);
                        bitmaps.add(b);
                        canvas.save();
                        canvas.restore();
                    }
                    f.onNext(bitmaps);

                }
            }).subscribeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(8, 500)).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(loadingDialog).observeOn(Schedulers.io()).flatMap(new Func1<Object, Observable<ArrayList<Uri>>>() {
                @Override
                public Observable<ArrayList<Uri>> call(final Object o) {
                    return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            produceUris(((Subscriber) o));
                        }

                        private void produceUris(Subscriber<? super ArrayList<Uri>> f) {
                            if (dialogDismissed) {
                                final List<Bitmap> bitmapsList = (List<Bitmap>) o;
                                shareUris = insertBitmapsToMedia(bitmapsList);
                                f.onNext(shareUris);
                            } else {
                                // Emitting null, instead of nothing, lets onUris show the "wait
                                // for loading" toast while pages are still loading.
                                f.onNext(null);
                            }

                        }
                    });
                }

            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<Uri>>() {
                @Override
                public void onCompleted() {
                    // The loading dialog is dismissed on completion as well as on each result and
                    // error.
                    loadingDialog.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismissDialog();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(ArrayList<Uri> uris) {
                    onUris(uris);
                }

                private void onUris(ArrayList<Uri> uris) {
                    loadingDialog.dismissDialog();
                    if (uris != null && !uris.isEmpty()) {
                        // 2 targets a fixed timeline-share component and 1 a fixed chat component.
                        // Both receive every page image as an ACTION_SEND_MULTIPLE stream list.
                        switch (i) {
                            case 2:
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                                intent.setComponent(comp);
                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                intent.setType("image/*");
                                intent.putExtra("Kdescription", "我的订单宝贝出炉啦!");
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent1 = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                intent1.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                                intent1.setType("image/*");
                                intent1.putExtra("Kdescription", "我的订单宝贝出炉啦");
                                intent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                startActivity(intent1);
                                break;
                        }
                    } else {
                        Toast.makeText(context, "请等待加载完成后再分享!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }


    /**
     * Writes each bitmap as a JPEG and inserts it into MediaStore, collecting the returned content
     * URIs into shareUris. After an IO error it returns the URIs gathered before the failure.
     */
    public ArrayList<Uri> insertBitmapsToMedia(List<Bitmap> bitmapList) {
        File storageDir = AppUtils.getStorageDir(context);
        if (storageDir == null) {
            return null;
        } else {
            shareUris = new ArrayList<>();
            try {
                int index = 0;
                for (Bitmap bitmap : bitmapList) {
                    index++;
                    String prefix = String.valueOf(System.currentTimeMillis()) + index;
                    File picture = new File(storageDir, prefix);
                    BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(picture));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                    // insertImage copies the file into the media store and returns the new image's
                    // URI as a string.
                    String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), picture.getAbsolutePath(), prefix, "我的订单出炉了");
                    Uri uri = Uri.parse(url);
                    shareUris.add(uri);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return shareUris;
        }

    }


    /**
     * @describe 分别是重试次数与延迟时间
     */
    public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int delayMillis;
        /**
         * The count is kept per instance, and each export creates a new RetryWithDelay, so every
         * tap gets its own 8 retries.
         */
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    // A timer emission re-subscribes the capture. For example, the 9th failure
                    // exceeds maxRetries=8, and its error goes to the subscriber's onError toast.
                    if (++retryCount <= maxRetries) {
                        // When this Observable calls onNext, the original
                        // Observable will be retried (i.e. re-subscribed).
                        return Observable.timer(delayMillis,
                                TimeUnit.MILLISECONDS);
                    }
                    // Max retries hit. Just pass the error along.
                    return Observable.error(throwable);
                }
            });
        }
    }

    /**
     * Exposed to each page as JsCallBack. The template calls isAllLoad once per finished page.
     */
    public class PageLoadCallback {

        @JavascriptInterface
        public void isAllLoad(int i) {
            loadedPages++;
            if (loadedPages == totalPages) {
                waitDialog.dismiss();
            }

        }
    }
}
