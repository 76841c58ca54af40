/*
 * Supplies a ListView as the refreshable view and, from its first and last rows, reports whether
 * the list rests at its top or bottom so the base class can start a pull. As the list's scroll
 * listener it also tracks whether the end is in view and tells the last-item listener when
 * scrolling stops there. addFooterView adds an optional status row; the setFooterViewText methods
 * change its text and need that row to exist first.
 */
package com.galnoza.repair.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.module.weibo.adapter.CLT;

/**
 * A pull-to-refresh ListView. Its list holds an empty header row, so item positions start at 1.
 * The last-item listener is told when scrolling stops with the last row in view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private TextView mFooterView;
    private OnLastItemVisibleListener mLastItemListener;
    /**
     * Updated on every scroll callback and read when the scroll state becomes idle.
     */
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        // The header row cannot be selected, so it takes no clicks.
        list.addHeaderView(new View(context), null, false);
        list.setOnScrollListener(this);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // An empty list counts as ready. Otherwise row 0, the header, must be first visible and
        // its top must not be above the top padding.
        return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        View last = list.getChildAt(list.getChildCount() - 1);
        // An empty list counts as ready. Otherwise the last adapter row, the footer if added, must
        // be visible and end within the bottom padding.
        return last == null || list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastItemListener = listener;
    }

    /** Adds the status row at the end of the list. */
    public void addFooterView() {
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int p = CLT.DIP2PX_INT(12);
        mFooterView.setPadding(p, p, p, p);
        // The text is set before the row is added so it never shows empty.
        setFooterViewTextToLoad();
        // Added as not selectable, so status taps do not reach the item click listener.
        getRefreshableView().addFooterView(mFooterView, null, false);
    }

    public void setFooterViewTextToLoad() {
        mFooterView.setText("上拉加载更多");
    }

    public void setFooterViewTextNoData() {
        mFooterView.setText("暂无数据");
    }

    public void setFooterViewTextNoMoreData() {
        mFooterView.setText("没有更多数据了");
    }

    public void setFooterViewTextError() {
        mFooterView.setText("加载失败");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts header and footer rows and allows one row of slack. Example: total 20, first 15,
        // visible 4 gives 19 ≥ 19, so true.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Firing only on idle tells the listener once when a scroll or fling stops, not on every
        // scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mLastItemListener != null) {
            mLastItemListener.onLastItemVisible();
        }
    }
}
