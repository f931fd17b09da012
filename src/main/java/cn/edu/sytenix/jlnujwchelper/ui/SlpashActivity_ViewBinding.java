/*
 * Binds SlpashActivity's tv_splash to the view R.id.tv_splash when constructed and clears the
 * field in unbind, so the activity no longer holds the view.
 */
package cn.edu.sytenix.jlnujwchelper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.edu.sytenix.jlnujwchelper.R;

public class SlpashActivity_ViewBinding<T extends SlpashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SlpashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_splash = Utils.findRequiredViewAsType(source, R.id.tv_splash, "field 'tv_splash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_splash = null;

    this.target = null;
  }
}
