/*
 * Shows saved search history entries in a list, one text and one delete button per row. Deleting a
 * row removes it from the shared list and rewrites the "buy" entry of the eds_search_history
 * preferences with the whole remaining list as Gson JSON. It then refreshes the list. Row views
 * are reused through a ViewHolder stored in the view's tag.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.SearchData;

import com.google.gson.Gson;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {



    private Context context;
    private List<SearchData> searchList;
    /**
     * Preferences file eds_search_history, opened once in the constructor and written on every
     * delete.
     */
    private SharedPreferences prefs;

    public SearchHistoryAdapter(Context context, List<SearchData> searchList){
        this.context = context;
        this.searchList = searchList;
        prefs = this.context.getSharedPreferences("eds_search_history", Context.MODE_PRIVATE);
    }



    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return searchList ==null?0: searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList ==null?0: searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given and takes its holder from the tag; otherwise it
     * inflates item_search_history and caches the two views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every getView, so it always captures the row's current
        // position, not the one from when the view was first created.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips the removal when the list is already empty.
                if (searchList.size() > 0) {
                    searchList.remove(position);
                    SharedPreferences.Editor editor = prefs.edit();
                    // clear() wipes every key in the file before writing, so afterwards the file
                    // holds only the "buy" list.
                    editor.clear();
                    Gson gson = new Gson();
                    String json = gson.toJson(searchList);
                    // The whole remaining list is saved as one JSON string; after removing one of
                    // three entries, the string holds the other two.
                    editor.putString("buy", json);
                    editor.apply();
                    editor.commit();
                    notifyDataSetChanged();

                }
            }
        });
        SearchData  searchData = searchList.get(position);
        viewHolder.content.setText(searchData.getContent());
        return convertView;
    }
    /**
     * Caches the row's text and delete button so reused rows skip findViewById.
     */
    static class ViewHolder{
        TextView content;
        ImageView deleteButton;
    }
}
