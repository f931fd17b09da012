/*
 * Connects a MyTable to its layout by looking up required views by id and storing them in the
 * target's fields, including a list of seven day panels. unbind clears those fields and nulls
 * target, so it can run only once; a second call throws IllegalStateException.
 */
package cn.edu.sytenix.jlnujwchelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.edu.sytenix.jlnujwchelper.R;

import com.cjj.MaterialRefreshLayout;

public class MyTable_ViewBinding<T extends MyTable> implements Unbinder {

    protected T target;

    @UiThread
    public MyTable_ViewBinding(T target, View source) {
        this.target = target;

        target.weekNames = Utils.findRequiredViewAsType(source, R.id.weekNames, "field 'weekNames'", LinearLayout.class);
        target.sections = Utils.findRequiredViewAsType(source, R.id.sections, "field 'sections'", LinearLayout.class);
        target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.mFreshLayout, "field 'mFreshLayout'", MaterialRefreshLayout.class);
        // The list follows the order of the ids, so index 0 is weekPanel_1 and index 6 is
        // weekPanel_7, and anything that indexes mWeekViews relies on this order. Each lookup
        // fails with an error naming mWeekViews if its id is missing from the layout.
        target.mWeekViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.weekPanel_1, "field 'mWeekViews'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.weekPanel_2, "field 'mWeekViews'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.weekPanel_3, "field 'mWeekViews'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.weekPanel_4, "field 'mWeekViews'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.weekPanel_5, "field 'mWeekViews'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.weekPanel_6, "field 'mWeekViews'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.weekPanel_7, "field 'mWeekViews'", LinearLayout.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.weekNames = null;
        target.sections = null;
        target.mFreshLayout = null;
        target.mWeekViews = null;

        this.target = null;
    }
}
