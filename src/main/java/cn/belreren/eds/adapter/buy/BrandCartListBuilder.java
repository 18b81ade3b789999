/*
 * Builds one NRollListView per BuyCart inside the given LinearLayout, each listing that cart's
 * products through a BuySubmitOrderProductAdapter. The constructor stores its arguments and builds
 * at once, and calling buildViews again clears the container and rebuilds from the same list. Only
 * the first list carries the order header and only the last carries the footer, whose brand image
 * passes clicks to the subclass through onBrandImageClick.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.BuyCart;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.NRollListView;

import java.util.List;

public abstract class BrandCartListBuilder {
    private LinearLayout container;
    private List<BuyCart> buyCarts;
    private Context context;


    public BrandCartListBuilder(Context context, LinearLayout container, List<BuyCart> buyCarts) {
        this.context = context;
        this.buyCarts = buyCarts;
        this.container = container;
        // Building happens inside the constructor, so container and buyCarts must be non-null when
        // the object is created.
        buildViews();
    }

    public void buildViews() {
        // Clearing first makes a repeat call replace the lists instead of appending a second set.
        container.removeAllViews();
        for (int i = 0; i < buyCarts.size(); i++) {
            LinearLayout.LayoutParams lpL1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != buyCarts.size() - 1) {
                lpL1.setMargins(0, 0, 0, AppUtils.dpToPx(context, 0.0f));
            } else {
                lpL1.setMargins(0, 0, 0, 0);
            }

            // Header and footer are decided by index: with a single cart, index 0 is also the
            // last, so that one list gets both.
            View viewHeader = null;
            //第一行
            if(i == 0){
                viewHeader = LayoutInflater.from(context).inflate(R.layout.item_order_header01, null);
             }

            View viewFoot = null;
            if (i == buyCarts.size() - 1) {
                viewFoot = LayoutInflater.from(context).inflate(R.layout.item_order_foot, null);
                final TextView remark = (TextView) viewFoot.findViewById(R.id.tv_buy_order_brand_remark);
                ImageView brand  = (ImageView) viewFoot.findViewById(R.id.tv_buy_order_brand_image);
                // Read here so that the click listener, which runs later, uses the last cart's
                // brand id; installFlag is always passed as 1.
                final String brandId = buyCarts.get(i).getBrandId();

                brand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBrandImageClick(brandId,remark,1);
                    }
                });

            }

            NRollListView listView = new NRollListView(context);
            listView.setDividerHeight(AppUtils.pxToDp(context, 1.0f));
            listView.setAdapter(new BuySubmitOrderProductAdapter(context, buyCarts.get(i).getProducts()) {

            });

            if (viewHeader != null){
                listView.addHeaderView(viewHeader);
            }

            if (viewFoot != null){
                listView.addFooterView(viewFoot);
            }

            listView.setLayoutParams(lpL1);
            container.addView(listView);
        }
    }

    public abstract void onBrandImageClick(String brandId,TextView remark,int installFlag);

}
