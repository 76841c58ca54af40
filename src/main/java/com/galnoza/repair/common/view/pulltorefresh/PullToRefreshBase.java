/*
 * Lays out header, refreshable view and footer vertically. The indicators start at height 0 and
 * grow with the pull, while the middle view takes the rest by weight. Every touch passes through
 * track, which records the down point and, once a move passes the touch slop, picks a direction if
 * the subclass reports the view resting at that end. Interception happens only after a direction
 * is picked. onTouchEvent then sizes the indicator to half the finger travel and, on release,
 * refreshes or collapses. No pull starts while refreshing or with no listener.
 */
package com.galnoza.repair.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoza.repair.module.weibo.adapter.CLT;

/**
 * A view wrapped with a pull-down (and, for OnRefreshListener2, pull-up) indicator. Pulling past the
 * indicator height and releasing calls setRefreshing, which tells the listener; callers end it with
 * onRefreshComplete. Views given as XML children go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The end being pulled: the header for START, the footer for END.
     */
    public enum Mode {PULL_FROM_START, PULL_FROM_END}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final TextView mHeader, mFooter;
    private final T mRefreshableView;
    /**
     * mIndicatorHeight, 48dp, is both the full indicator height and the travel a pull must reach
     * to refresh.
     */
    private final int mTouchSlop, mIndicatorHeight;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    /**
     * Null until a direction is chosen; reset to null on each down and on release.
     */
    private Mode mPulling;
    /**
     * True from setRefreshing until onRefreshComplete; it blocks new pulls through canPull.
     */
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = CLT.DIP2PX_INT(48);
        mHeader = indicator(context);
        // Called from this constructor before the subclass's own field initializers run, so
        // implementations must not depend on their fields.
        mRefreshableView = createRefreshableView(context);
        mFooter = indicator(context);
        // super.addView is used because this class's addView sends children into the refreshable
        // view. Index -1 appends.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 gives the middle view all the space the indicators leave.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /**
     * When both kinds of listener are set, setRefreshing tells only this one.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    /** Shows the indicator of the given end and tells the listener, as a released pull does. */
    public void setRefreshing(Mode mode) {
        // Set first so canPull rejects new pulls even while the listener below runs.
        mRefreshing = true;
        boolean start = mode == Mode.PULL_FROM_START;
        // Opens the header for a START refresh, or the footer for END, at full indicator height
        // with a status text.
        setIndicator(start ? mHeader : mFooter, mIndicatorHeight, start ? "正在刷新..." : "正在加载...");
        // track picks END only when mListener2 is set. A direct call with END and only mListener
        // set still calls onRefresh.
        if (mListener2 != null) {
            if (start) mListener2.onPullDownToRefresh(this);
            else mListener2.onPullUpToRefresh(this);
        } else if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * Collapses both indicators whichever end refreshed, and lets new pulls start.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        setIndicator(mHeader, 0, null);
        setIndicator(mFooter, 0, null);
    }

    /**
     * Children added to this layout, including those from XML, go into the refreshable view, cast
     * to ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    /**
     * Touch listeners go to the refreshable view, so they see the content's touches rather than
     * this wrapper's.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mRefreshableView.setOnTouchListener(l);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // track runs for every event so the down point is recorded even while the child handles
        // the gesture. The gesture is taken only once a direction is chosen.
        return track(ev) && mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pull under way, claims only a down event, and only when a pull could start, so
        // the rest of the gesture reaches this view.
        if (!track(ev) || mPulling == null) return ev.getAction() == MotionEvent.ACTION_DOWN && canPull();
        boolean start = mPulling == Mode.PULL_FROM_START;
        // Half the finger travel. If mIndicatorHeight were 96, a 200px drag would give 100, enough
        // to refresh on release.
        int h = (int) Math.abs(ev.getY() - mDownY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The text changes once h reaches the threshold, telling the user that releasing will
            // refresh.
            setIndicator(start ? mHeader : mFooter, h, h >= mIndicatorHeight ? "释放立即刷新" : start ? "下拉刷新" : "上拉加载更多");
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The mode is saved before mPulling is cleared, because setRefreshing needs it.
            Mode mode = mPulling;
            mPulling = null;
            // A cancel counts as a release. Past the threshold the indicator stays open at full
            // height; short of it both indicators collapse.
            if (h >= mIndicatorHeight) setRefreshing(mode);
            else onRefreshComplete();
        }
        return true;
    }

    private boolean canPull() {
        // A pull needs at least one listener and no refresh in progress.
        return !mRefreshing && (mListener != null || mListener2 != null);
    }

    /** Follows the gesture; decides the pull direction once it passes the touch slop. */
    private boolean track(MotionEvent ev) {
        // Returning false here makes intercept decline and sends onTouchEvent to its fallback.
        if (!canPull()) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // Each new gesture decides its direction afresh.
            mPulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPulling == null) {
            float dy = ev.getY() - mDownY;
            // A positive dy means the finger moved down. Example with slop 16: dy 20 at the list
            // top picks START; dy -20 at the bottom picks END, but only with mListener2 set.
            if (dy > mTouchSlop && isReadyForPullStart()) mPulling = Mode.PULL_FROM_START;
            else if (dy < -mTouchSlop && mListener2 != null && isReadyForPullEnd()) mPulling = Mode.PULL_FROM_END;
        }
        // Tracking continues, though the direction may still be undecided.
        return true;
    }

    private TextView indicator(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    /**
     * Edits and reassigns the existing LayoutParams so the new height is laid out. The constructor
     * adds both indicators before any call, so the params are never null here.
     */
    private void setIndicator(TextView v, int height, String text) {
        v.setText(text);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }
}
