/*
 * Feeds a list of BuyProduct items into a list view. Each row is inflated once through data
 * binding, and its binding object is kept in the row's tag so recycled rows skip inflation. Each
 * getView loads the product image, sets the product on the binding and gives the add-cart icon a
 * fresh ProductClickListener for that position. A click comes back through notifyProductClicked,
 * which looks up the product and reports it to the OnProductClickListener.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ItemDesignDetailProductBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class DesignProductAdapter2 extends BaseAdapter {

    public DesignProductAdapter2(Context context, List<BuyProduct> products, OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        this.imageTransform = new AppUtils(this.context, 0.2f);
    }

    public interface OnProductClickListener {
        void onProductClick(BuyProduct product);
    }

    /**
     * Holds the binding of whichever row getView handled last, not of every row. It is only valid
     * within a single getView call.
     */
    private ItemDesignDetailProductBinding binding;
    private Context context;
    private List<BuyProduct> products;
    private OnProductClickListener listener;
    private AppUtils imageTransform;

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when items are added to or removed from
        // products.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view;
        // A null convertView means no recycled row is available, so a new binding is inflated and
        // stored in the tag. Otherwise the tag set here earlier is read back.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_design_detail_product, viewGroup, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (ItemDesignDetailProductBinding) view.getTag();
        }
        ImageLoader.displayDefault(products.get(i).getPath(), binding.productPicture);
        // The listener is replaced on every bind, because a recycled row may still carry the
        // position of the item it showed before.
        binding.addCartIcon.setOnClickListener(ProductClickListener.create(this,i));
        binding.setProduct(products.get(i));
        return view;
    }

    /**
     * The product is read at click time from products by the saved position. For example, a click
     * on row 2 delivers products.get(2) as the list stands when the click happens.
     */
    final void notifyProductClicked(int position,View view){
        listener.onProductClick(products.get(position));
    }
}
