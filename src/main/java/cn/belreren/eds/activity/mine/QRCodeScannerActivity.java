/*
 * Hosts a camera scanning fragment, turns a decoded QR text into a product id and opens the
 * product detail screen with it. onCreate asks for the camera permission if it is missing and
 * installs a CaptureFragment whose callback feeds handleScanResult. When decoding fails or no id
 * can be extracted, a new fragment replaces the old one in the same container so scanning starts
 * over. The callback field is set by an instance initializer, so it already exists when onCreate
 * and the restarts pass it to each fragment.
 */
package cn.belreren.eds.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.utils.AppUtils;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫一扫页面
 */
public class QRCodeScannerActivity extends BaseActivity {
    /**
     * Tried in list order and the first usable match wins; matching ignores case, and the
     * parentheses only group, so each pattern matches its characters literally. The last entry
     * gets a separate extraction rule in handleScanResult.
     */
    private static List<String> scanPatterns = new ArrayList<>();

    static {
        scanPatterns.add("(&productId=)");
        scanPatterns.add("(goods/detail/)");
        scanPatterns.add("(scan/goods/)");
        scanPatterns.add("Goods/SaleGoods/");
    }
    @BindView(R.id.toolbar_scan_code)
    Toolbar toolbar;
    @BindView(R.id.rl_main_layout)
    RelativeLayout mainLayout;
    private int scanRequestCode = 10000;
    private CaptureFragment captureFragment;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        context = this;
        // The request does not wait for the user's answer; the scanner fragment is installed
        // either way.
        if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    AppUtils.PERMISSION_REQUEST_CODE);
        }
        initToolbar();
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_camera);/**设置二维码布局*/
        captureFragment.setAnalyzeCallback(captureCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            handleScanResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A new fragment replaces the old one instead of reusing it, so the camera view
            // restarts for another attempt.
            captureFragment = new CaptureFragment();
            CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_camera);/**设置二维码布局*/
            captureFragment.setAnalyzeCallback(captureCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        }
    };

    /**
     * 处理扫描结果
     *
     * @param result
     */
    private void handleScanResult(String result) {
        // Stays empty unless one of the rules below extracts an id, and empty ends in the toast
        // and a restarted scanner.
        String productId = "";
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, "没有相关的产品信息!", Toast.LENGTH_SHORT).show();
            captureFragment = new CaptureFragment();
            CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_camera);/**设置二维码布局*/
            captureFragment.setAnalyzeCallback(captureCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        } else {
            // Query form: for "...?productId=42&invitation=7" the id runs from after "?productId="
            // up to "&invitation", giving "42"; without "&invitation" it runs to the end of the
            // text.
            if (result.contains("?productId=")) {
                int start = result.lastIndexOf("?productId=");
                int end = result.lastIndexOf("&invitation");
                if (end < 0) {
                    end = result.length();
                }
                productId = result.substring(start + "?productId=".length(), end);
            } else {
                // Path form, used only when the text has no "?productId=": each pattern is
                // compiled and searched in turn.
                for (String patternStr : scanPatterns) {
                    Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(result);
                    if (matcher.find()) {
                        // Every pattern but the last: the id is everything after the match, e.g.
                        // "…/goods/detail/42" gives "42".
                        if(!patternStr.equals(scanPatterns.get(scanPatterns.size()-1))){
                            productId = result.substring(matcher.end(), result.length());
                            if (productId.contains("?x-oss-process=image")) {
                                // The suffix is removed by trimming its length from the end, so it
                                // is expected to be the last part of the text:
                                // "42?x-oss-process=image" becomes "42".
                                productId = productId.substring(0, productId.length() - "?x-oss-process=image".length());
                            }
                            break;
                        }else{
                            // Last pattern: the id lies between the match and the character just
                            // before "invitation=", so the separator is dropped, e.g.
                            // "Goods/SaleGoods/42&invitation=7" gives "42". Without "invitation="
                            // no id is taken from this pattern.
                            Pattern pattern1 = Pattern.compile("(invitation=)", Pattern.CASE_INSENSITIVE);
                            Matcher matcher1 = pattern1.matcher(result);
                            if(matcher1.find()){
                                int start = matcher1.start();
                                productId = result.substring(matcher.end(), start-1);
                                break;
                            }
                        }

                    }
                }
            }
            if (TextUtils.isEmpty(productId)) {
                Toast.makeText(context, "没有相关的产品信息!", Toast.LENGTH_SHORT).show();
                captureFragment = new CaptureFragment();
                CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_camera);/**设置二维码布局*/
                captureFragment.setAnalyzeCallback(captureCallback);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
            } else {
                //跳转到商品详情页面
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // The id goes under the "productId" extra; this screen is not finished and stays
                // underneath the detail screen.
                intent.putExtra("productId", productId);
                startActivity(intent);
                return;
            }
        }
    }

}
