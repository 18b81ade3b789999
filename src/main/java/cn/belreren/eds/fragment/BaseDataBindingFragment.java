/*
 * Base fragment that inflates a subclass's data-binding layout and, depending on which concrete
 * fragment getContentFragment reports, prepares extra pieces: either a cart empty-state view whose
 * button leads to the buy page, or ShareSDK setup for the design list. Subclasses supply the
 * layout id and the content fragment; binding and activity are filled during onCreateView and are
 * null before it.
 */
package cn.belreren.eds.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.databinding.NoOrderTipsBinding;
import cn.sharesdk.framework.ShareSDK;

public abstract class BaseDataBindingFragment<T extends ViewDataBinding> extends Fragment {
    protected T binding;
    protected Context activity;
    protected LinearLayout emptyLayout;
    private NoOrderTipsBinding noOrderTipsBinding;

    public abstract int getLayoutId();

    public abstract BaseDataBindingFragment getContentFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in, and never attaches
        // to container; the fragment framework adds the returned root itself.
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), container, false);
        activity = getActivity();
        if (getContentFragment() instanceof CartFragmentV2) {
            // The tips layout is inflated without a parent, so emptyLayout only exposes its root
            // and is not part of the fragment's own view tree.
            noOrderTipsBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.layout_no_order_tips, container, false);
            emptyLayout = (LinearLayout) noOrderTipsBinding.getRoot();
            showEmptyTips();
        } else if (getContentFragment() instanceof DesignListFragment) {
            ShareSDK.initSDK(activity);
        }
        return binding.getRoot();
    }

    /**
     * Needs noOrderTipsBinding, which is set only when the content fragment is a CartFragmentV2;
     * called in any other fragment it throws a NullPointerException.
     */
    public void showEmptyTips() {
        noOrderTipsBinding.tipText.setText(getString(R.string.buy_cart_no_product));
        noOrderTipsBinding.tipImage.setImageResource(R.drawable.icon_no_data);
        noOrderTipsBinding.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 在BuyCartActivityV2中：回到HomeActivity并显示buy页
                 */
                if (((Activity) activity).getLocalClassName().contains("BuyCartActivityV2")) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("home_type", "buy");
                    // REORDER_TO_FRONT brings an existing HomeActivity to the top instead of
                    // stacking a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    /**
                     * 其他页面：直接点击当前页面的ll_home_buy
                     */
                    ((Activity) activity).findViewById(R.id.ll_home_buy).performClick();
                }
            }
        });
    }
}
