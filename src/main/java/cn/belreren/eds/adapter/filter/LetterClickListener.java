/*
 * Forwards a tap in a letter index to FilterPagerAdapter.onLetterClick, together with the letter
 * adapter and node list fixed when setupLetterList built it. Instances come only from create; the
 * tapped parent view is passed through so the pager can tell which page's letter list was tapped.
 */
package cn.belreren.eds.adapter.filter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.List;

final class LetterClickListener implements AdapterView.OnItemClickListener {

    public static AdapterView.OnItemClickListener create(FilterPagerAdapter pagerAdapter, SimpleAdapter letterAdapter, List nodes) {
        return new LetterClickListener(pagerAdapter,letterAdapter,nodes);
    }

    private final FilterPagerAdapter pagerAdapter;
    private final SimpleAdapter letterAdapter;
    private final List nodes;

    private LetterClickListener(FilterPagerAdapter pagerAdapter, SimpleAdapter letterAdapter, List nodes) {
        this.pagerAdapter = pagerAdapter;
        this.letterAdapter = letterAdapter;
        this.nodes = nodes;
    }

    @Override
    public void onItemClick(AdapterView adaptorView, View view, int position, long id) {
        this.pagerAdapter.onLetterClick(this.letterAdapter,this.nodes,adaptorView,view,position,id);
    }

}
