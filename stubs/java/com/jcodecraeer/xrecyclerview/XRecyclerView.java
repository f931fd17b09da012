// Stand-in for XRecyclerView (not served by any registry): a RecyclerView that wraps its adapter
// with a refresh header at position 0; a pull down at the top calls LoadingListener.onRefresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = -10000;
    private final ProgressBar header;
    private LoadingListener loadingListener;
    private float downY = -1;
    private boolean refreshing;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    // The header is a plain spinner whatever the style.
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * No loading footer exists, so onLoadMore is never called, unlike XRecyclerView, which calls
     * it when the list scrolls to its end.
     */
    public void setLaodingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0 && !refreshing
                && e.getY() - downY > getHeight() / 4f && !canScrollVertically(-1) && loadingListener != null) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == HEADER_TYPE ? new ViewHolder(header) {
            } : inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) inner.onBindViewHolder(holder, position - 1);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }
}
