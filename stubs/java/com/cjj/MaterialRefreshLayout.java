// Stand-in for MaterialRefreshLayout (not served by any registry): a FrameLayout whose pull down
// at the top calls its listener's onRefresh; finishRefresh() ends it.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private float downY = -1;
    private boolean refreshing;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View child = getChildAt(0);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0 && !refreshing
                && e.getY() - downY > getHeight() / 4f && listener != null
                && (child == null || !child.canScrollVertically(-1))) {
            refreshing = true;
            // Nothing is drawn while refreshing here, unlike the library, which shows an animated
            // header until finishRefresh.
            listener.onRefresh(this);
        }
        return super.dispatchTouchEvent(e);
    }
}
