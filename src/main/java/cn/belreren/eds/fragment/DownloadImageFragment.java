/*
 * Shows one product image in a pager page; the tag passed to newInstance chooses which image. On
 * the first view creation it reads the dealer code, product id and path from the host activity's
 * product and starts a Glide load. Later creations reuse the cached root view. setUserVisibleHint
 * and onActivityCreated set the flags that tryLoad checks before it marks the page as loaded.
 */
package cn.belreren.eds.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyDownloadProductActivity;
import cn.belreren.eds.sys.AppConstants;

import com.bumptech.glide.Glide;

public class DownloadImageFragment extends Fragment {

  protected boolean isViewCreated;
  protected View rootView;
  protected boolean isVisibleToUser;
  protected boolean isLoaded;
  protected ImageView imageView = null;
  private Context context;
  private String baseImageUrl = AppConstants.pictureUrl("http://imgproxy.example/webimg?url=http://shop.example/goods/drop/");
  /**
   * Built from baseImageUrl, which works only because that field is declared, and so initialized,
   * first.
   */
  private String simpleImageUrl = baseImageUrl + "simple" + "/";
  private String codeImageUrl = AppConstants.pictureUrl("http://imgproxy.example/webimg?size=440px*440px&url=http://shop.example/goods/drop/code/");
  private String dealerCode;
  private String productId;
  private String path;

  /**
   * With a null tag no arguments are set, so loadImage later finds no bundle and loads nothing.
   */
  public static DownloadImageFragment newInstance(String tag) {
    DownloadImageFragment mDownloadImageFragment = new DownloadImageFragment();
    Bundle args = new Bundle();
    if (tag != null) {
      args.putString("tag", tag);
      mDownloadImageFragment.setArguments(args);
    }
    return mDownloadImageFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      context = getContext();
      rootView = View.inflate(context, R.layout.item_viewpager_download, null);
      // The host must be a BuyDownloadProductActivity with buyProduct set; otherwise the cast or
      // the getters fail.
      BuyDownloadProductActivity buyDownloadProgressActivity = (BuyDownloadProductActivity) getActivity();
      dealerCode = buyDownloadProgressActivity.buyProduct.getDealerCode();
      productId = buyDownloadProgressActivity.buyProduct.getProductId();
      path = buyDownloadProgressActivity.buyProduct.getPath();
      loadImage(rootView);
    } else {
      // A cached root view may still be attached to its old parent. It is detached so that the new
      // container can add it without an exception.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // tryLoad can succeed only from here on, so a visibility hint that arrived earlier is retried
    // now.
    isViewCreated = true;
    tryLoad();
  }

  public boolean tryLoad() {
    return tryLoad(false);
  }

  // Marks the page as loaded once it is visible and its view exists; force allows a reload.
  public boolean tryLoad(boolean force) {
    // Example: a page that is visible, created and already loaded returns false unless force is
    // true.
    if (isVisibleToUser && isViewCreated && (!isLoaded || force)) {
      isLoaded = true;
      return true;
    }
    return false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    tryLoad();
  }

  protected void loadImage(final View view) {
    imageView = (ImageView) (rootView.findViewById(R.id.iv_item_background));
    Bundle bundle = getArguments();
    // A bundle exists only when newInstance had a tag, so for fragments made that way the tag is
    // non-null here.
    if (bundle != null) {
      String tag = bundle.getString("tag");
      // Tag 2 appends dealerCode/productId to baseImageUrl; for example, D1 and P9 give
      // baseImageUrl + D1/P9. Tags 3 and 1 use the simple and code prefixes, and tag 4 uses the
      // product path.
      if (tag.equals("2")) {
        Glide.with(context).load(baseImageUrl + dealerCode + "/" + productId).into(imageView);
      }
      if (tag.equals("3")) {
        Glide.with(context).load(simpleImageUrl + dealerCode + "/" + productId).into(imageView);
      }
      if (tag.equals("1")) {
        Glide.with(context).load(codeImageUrl + dealerCode + "/" + productId).into(imageView);
      }
      if (tag.equals("4")) {
        Glide.with(context).load(path).into(imageView);
      }
    }
  }
}
