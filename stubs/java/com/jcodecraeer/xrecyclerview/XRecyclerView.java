// Stand-in for the XRecyclerView library (not served): a RecyclerView with pull-to-refresh and load-more, whose adapter gets a refresh header at position 0 and a load-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -5001;
    private static final int TYPE_LOAD_MORE_FOOTER = -5002;

    private final LinearLayout mHeader;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final LoadingMoreFooter mFootView;
    private final int mRefreshHeight;

    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private View mEmptyView;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private float mLastY = -1;

    private final AdapterDataObserver mInnerObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    /** Any change of the shown rows (also through getAdapter().notify...) re-checks the empty view. */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (56 * dp);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeader.addView(mHeaderProgress, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(0xFF999999);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderText.setPadding((int) (12 * dp), 0, 0, 0);
        mHeader.addView(mHeaderText);
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mFootView = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (mLoadingMoreEnabled == enabled) {
            return;
        }
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** This stand-in has one spinner; the style number is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** This stand-in has one spinner; the style number is not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public LoadingMoreFooter getDefaultFootView() {
        return mFootView;
    }

    /** Shown instead of the list while the adapter given to setAdapter has no rows. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    /** No more pages: load-more stops and the footer shows its no-more hint. */
    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Shows the refresh header and calls onRefresh (when pull-to-refresh is on). */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            startRefresh();
        }
    }

    /** Hides the refresh header; a refreshed list may load more again. */
    public void refreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mLoadingData = false;
        mFootView.setState(mNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Drops the listener and stops following the adapter. */
    public void destroy() {
        mLoadingListener = null;
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mInnerObserver);
            mWrapAdapter.unregisterAdapterDataObserver(mEmptyObserver);
            mWrapAdapter = null;
        }
    }

    /** Wraps the adapter: position 0 is the refresh header, then the adapter's rows, then the load-more footer. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mInnerObserver);
            mWrapAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // getAdapter is not overridden, so it returns this wrapper, whose positions are shifted by
        // the header. The library returns the adapter that was passed in.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mInnerObserver);
        mWrapAdapter.registerAdapterDataObserver(mEmptyObserver);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = mWrapAdapter.mInner.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderText.setText("正在刷新...");
        setHeaderHeight(mRefreshHeight);
        scrollToPosition(0);
        mLoadingListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    /** The header row (0 high until pulled) is laid out, so the list is at its top. */
    private boolean isOnTop() {
        return mHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing && isOnTop()) {
                    // The header grows by half the finger's travel here; the library divides by
                    // three.
                    int height = mHeader.getLayoutParams().height + (int) (deltaY / 2);
                    if (height > 0 || mHeader.getLayoutParams().height > 0) {
                        setHeaderHeight(height);
                        mHeaderProgress.setVisibility(View.GONE);
                        // This header has only a spinner and a line of text. The library's header
                        // also shows an arrow and the time of the last refresh.
                        mHeaderText.setText(height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && mHeader.getLayoutParams().height > 0) {
                    if (mHeader.getLayoutParams().height >= mRefreshHeight && mLoadingListener != null) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            // Load-more is also checked here, while scrolling down. The library checks it only
            // when scrolling stops.
            checkLoadMore();
        }
    }

    /** When the footer row has come into view: onLoadMore, unless loading, refreshing or told there is no more. */
    private void checkLoadMore() {
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingData || mRefreshing || mNoMore
                || mWrapAdapter == null || mWrapAdapter.mInner.getItemCount() == 0 || mFootView.getParent() == null) {
            return;
        }
        mLoadingData = true;
        mFootView.setState(LoadingMoreFooter.STATE_LOADING);
        mLoadingListener.onLoadMore();
    }

    private static final class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /** Header row, the given adapter's rows (positions shifted by one), footer row when load-more is on. */
    private final class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        private boolean isFooter(int position) {
            return mLoadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return 1 + mInner.getItemCount() + (mLoadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mInner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || isFooter(position)) {
                return NO_ID;
            }
            return mInner.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(detach(mHeader));
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedHolder(detach(mFootView));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && !isFooter(position)) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0 && !isFooter(position)) {
                mInner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
