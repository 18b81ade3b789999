/*
 * Builds one section per top-level node in a detail list: a title, a rank link that can be hidden,
 * and a grid of the node's children drawn by SubItemAdapter. Taps are not handled here but passed
 * to two abstract callbacks. A grid tap sends the tapped child's params and name to
 * onParamsSelected, and a rank tap sends the whole subset to onSubsetSelected. The listeners
 * capture the row position and read nodes when tapped, so they see the list as it is at that
 * moment.
 */
package cn.belreren.eds.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.widget.NRollGridView;

import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the tap handling; FilterPagerAdapter creates one anonymously each time it
 * builds a detail list.
 */
public abstract  class FilterDetailAdapter extends BaseAdapter {
    private List<ClassifyNode> nodes;
    private Context context;
    private String key;
    public FilterDetailAdapter(Context context, List<ClassifyNode> nodes, String key) {
        this.nodes = nodes;
        this.context = context;
        this.key=key;
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterDetailViewHolder filterDetailViewHolder;
        if (convertView ==null){
            filterDetailViewHolder=new FilterDetailViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_filter_detail,parent,false);
            filterDetailViewHolder.title = (TextView) convertView.findViewById(R.id.tv_filter_type);
            filterDetailViewHolder.rank = (TextView) convertView.findViewById(R.id.tv_ranking);
            filterDetailViewHolder.grid=(NRollGridView)convertView.findViewById(R.id.gv_type_detail);
            convertView.setTag(filterDetailViewHolder);
        }else {
            filterDetailViewHolder=(FilterDetailViewHolder)convertView.getTag();
        }
        filterDetailViewHolder.title.setText(nodes.get(position).getName());
        // The rank view is hidden first and shown only when a child carries rank params. One
        // listener is set however many children carry rank params.
        filterDetailViewHolder.rank.setVisibility(View.GONE);
        // Dropping the old listener keeps a recycled row from opening the subset of the section it
        // showed before.
        filterDetailViewHolder.rank.setOnClickListener(null);
        if (nodes.get(position).getSubset()!=null) {
            for (ClassifyNode classify:nodes.get(position).getSubset()) {
                if (classify.getRankParams()!=null){
                    filterDetailViewHolder.rank.setVisibility(View.VISIBLE);
                    filterDetailViewHolder.rank.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole subset is passed, not only the children that carry rank
                            // params.
                            onSubsetSelected(nodes.get(position).getSubset());
                        }
                    });
                }
            }
        }
        // A new grid adapter is built on every bind; an empty or null subset clears any previous
        // grid adapter and listener from the recycled row.
        if (nodes.get(position).getSubset()!=null && nodes.get(position).getSubset().size()>0){
            SubItemAdapter subItemAdapter=new SubItemAdapter(context,nodes.get(position).getSubset());
            filterDetailViewHolder.grid.setAdapter(subItemAdapter);
            filterDetailViewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int innerPosition, long id) {
                    // innerPosition indexes the grid's children and position the outer section:
                    // tapping the third cell of section 1 sends the params and name of
                    // nodes[1].subset[2].
                    onParamsSelected(nodes.get(position).getSubset().get(innerPosition).getParams(),nodes.get(position).getSubset().get(innerPosition).getName());
                }
            });
        } else {
            filterDetailViewHolder.grid.setAdapter(null);
            filterDetailViewHolder.grid.setOnItemClickListener(null);
        }
        return convertView;
    }

    /**
     * Receives the full child list of the section whose rank link was tapped.
     */
    public abstract  void  onSubsetSelected(List<ClassifyNode> nodes);

    /**
     * Receives the tapped child's params map and its display name; the pager ignores a null map.
     */
    public abstract void onParamsSelected(Map<String, String> params,String name);

    /**
     * Caches the title, rank link and grid of one section row.
     */
    static class  FilterDetailViewHolder{
        TextView title;
        TextView rank;
        NRollGridView grid;
    }
}
