/*
 * Binds MyScore's tab strip and pager to R.id.tab_layout and R.id.vp_home. findRequiredViewAsType
 * fails with the quoted field name if either id is missing or has another type. unbind clears both
 * fields and the target, and it throws if called twice.
 */
package cn.edu.sytenix.jlnujwchelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.edu.sytenix.jlnujwchelper.R;

public class MyScore_ViewBinding<T extends MyScore> implements Unbinder {
  protected T target;

  @UiThread
  public MyScore_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old views.
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
