/*
 * Shows a product picture full screen in a focusable PopupWindow over the activity's window.
 * Tapping the picture closes it, swiping changes its background, and a download button saves it.
 * Each showProductPic call inflates the given layout, loads the image, wires the listeners and
 * returns the shown popup so the caller can dismiss it. A download click runs a FileDownloader on
 * an RxJava computation thread and reports back through toasts on the main thread.
 */
package cn.belreren.eds.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.utils.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductPicPopup {
    private Context context;
    private boolean canDownload;
    private int popupLayoutId;
    /**
     * The context must be an Activity, because showProductPic casts it to reach the window.
     */
    public ProductPicPopup(Context context, int layoutId, boolean canDownload){
        this.context = context;
        this.canDownload = canDownload;
        popupLayoutId = layoutId;
    }

    /**
     * parentLayout is the content layout. It must contain iv_product_pic and
     * iv_product_pic_download_img. imageUrl is both loaded and captured by the download listener.
     */
    public PopupWindow showProductPic(int parentLayout, String imageUrl) {
        // The order fixes the swipe cycle: index 0 is white, 1 is gray and 2 is black.
        final List<Integer> colors = new ArrayList<>();
        colors.add(Color.WHITE);
        colors.add(Color.GRAY);
        colors.add(Color.BLACK);
        // The attached window's decor view supplies the window token the popup is shown on.
        View parentView = ((Activity) context).getWindow().getDecorView();
        View productpicview = LayoutInflater.from(context).inflate(parentLayout,null);
        // Covers the whole screen and takes focus. The black drawable set below fills any area the
        // picture leaves.
        final PopupWindow productpic  = new PopupWindow(productpicview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        productpic.setFocusable(true);
        productpic.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        ImageView productpicImg = (ImageView)productpicview.findViewById(R.id.iv_product_pic);
        ImageView productpicDownloadImg = (ImageView)productpicview.findViewById(R.id.iv_product_pic_download_img);
        ImageLoader.displayWithSize(imageUrl, productpicImg);
        productpicDownloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears right away, before the download work is subscribed.
                Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
                // The download runs inside the subscription, so it executes on the computation
                // thread chosen by subscribeOn.
                Observable<Object> down = Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        FileDownloader tool = new FileDownloader(context);
                        tool.downloadImage(imageUrl);
                    }
                });
                // Callbacks are observed on the main thread because they show toasts. Any
                // exception thrown by the download reaches onError and shows the failure toast.
                down.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Object o) {
                                ToastUtils.show(context, "下载完成！", 1000);
                            }
                        })
                ;
            }
        });
        productpicImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping the picture itself closes the whole popup.
                productpic.dismiss();
            }

        });
        // Swiping cycles the picture background through white, gray and black
        GestureDetector.SimpleOnGestureListener gesturelistener = new GestureDetector.SimpleOnGestureListener(){
            // The cycle position is shared across flings for this popup. It can go negative, so
            // Math.abs is applied before the modulo.
            int i = 0;
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float startX = e1.getX();
                float endX = e2.getX();

                // The color is applied before i changes. Example: from i 0, a right swipe shows
                // white and makes i 1. Another right swipe shows gray and makes i 2. A left swipe
                // then shows black and makes i 1. A fling with no horizontal movement changes
                // nothing.
                if (endX-startX>0) {
                    productpicImg.setBackgroundColor(colors.get(Math.abs(i)%3));
                    i++;
                }else if(endX-startX<0){
                    productpicImg.setBackgroundColor(colors.get(Math.abs(i)%3));
                    i--;
                }
                return true;
            }
        };
        final GestureDetector gestureDetector = new GestureDetector(context,gesturelistener);
        productpicImg.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes to the detector, which calls onFling above when it recognizes a
                // swipe.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Centered on the decor view. The zero offsets leave it exactly centered.
        productpic.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        return productpic;
    }

   }
