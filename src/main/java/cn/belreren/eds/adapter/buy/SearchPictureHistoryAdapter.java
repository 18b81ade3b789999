/*
 * Lists image-search history grouped by day. Each row shows the day and a nested grid of that
 * day's images through SearchPictureGridAdapter. Tapping an image passes its path to
 * pictureListener.
 */
package cn.belreren.eds.adapter.buy;

import android.view.View;
import android.widget.AdapterView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.SearchPictureHistoryBean;
import cn.belreren.eds.widget.NRollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图片搜索历史adapter
 *
 */

public class SearchPictureHistoryAdapter extends BaseQuickAdapter<SearchPictureHistoryBean> {
    /**
     * Replaced on every convert, so it only ever points to the grid adapter of the row bound last.
     */
    private SearchPictureGridAdapter gridAdapter;
    /**
     * Must be assigned before any image is tapped, because onItemClick calls it directly.
     */
    public PictureClickListener pictureListener;
    public SearchPictureHistoryAdapter(List<SearchPictureHistoryBean> data) {
        super(R.layout.item_search_picture_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchPictureHistoryBean item) {
        helper.setText(R.id.tv_date, item.getDay());
        // Each row builds its own grid adapter from that day's images, using the context of the
        // row's view.
        gridAdapter = new SearchPictureGridAdapter(item.getSearchImgList(), helper.getConvertView().getContext());
        ((NRollGridView) helper.getView(R.id.gv_history_pic)).setAdapter(gridAdapter);
        ((NRollGridView) helper.getView(R.id.gv_history_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same day's image list that feeds the grid, so tapping the
                // second image passes getSearchImgList().get(1).getPath().
                pictureListener.onPictureSelected(item.getSearchImgList().get(position).getPath());
            }
        });
    }

    /**
     * The id is the row position, so ids change when days are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Implemented by the host to receive the path of the tapped history image.
     */
    public interface PictureClickListener{
        void onPictureSelected(String picPath);
    }


}
