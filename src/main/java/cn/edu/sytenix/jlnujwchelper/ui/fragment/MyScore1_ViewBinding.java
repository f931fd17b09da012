/*
 * Butter Knife binding for MyScore1. The constructor finds img_score and tv_score in the source
 * view, assigns them to the target and routes long clicks on the image to saveImage, and unbind
 * reverses all of it.
 */
package cn.edu.sytenix.jlnujwchelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.edu.sytenix.jlnujwchelper.R;

import com.bm.library.PhotoView;

public class MyScore1_ViewBinding<T extends MyScore1> implements Unbinder {
  protected T target;

  private View imgScoreView;

  @UiThread
  public MyScore1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description names both the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.img_score, "field 'img_score' and method 'saveImage'");
    target.img_score = Utils.castView(view, R.id.img_score, "field 'img_score'", PhotoView.class);
    // Kept so unbind can remove the long-click listener.
    imgScoreView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.saveImage();
      }
    });
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_score = null;
    target.tv_score = null;

    imgScoreView.setOnLongClickListener(null);
    imgScoreView = null;

    this.target = null;
  }
}
