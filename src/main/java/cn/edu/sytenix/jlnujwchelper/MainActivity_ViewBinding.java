/*
 * Connects a MainActivity layout to the activity's fields and sends clicks on five views to its
 * methods, using Butter Knife helpers. The constructor looks each view up in source and assigns
 * typed fields on target. It also keeps the clickable views in fields of its own so that unbind
 * can later remove their listeners. unbind then clears every reference and may run only once.
 */
package cn.edu.sytenix.jlnujwchelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while it is null the binding counts as released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View imgVerfycodeView;

  private View btnLoginView;

  private View btnVoiceView;

  private View radio0View;

  private View radio1View;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the wanted field and method, so a layout without this id fails
    // at once with a readable error.
    view = Utils.findRequiredView(source, R.id.img_verfycode, "field 'img_verfycode' and method 'getimageCode'");
    target.img_verfycode = Utils.castView(view, R.id.img_verfycode, "field 'img_verfycode'", ImageView.class);
    imgVerfycodeView = view;
    // The debouncing listener drops further clicks that arrive while one is still pending, so a
    // quick double tap asks for one image code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getimageCode();
      }
    });
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_verycode = Utils.findRequiredViewAsType(source, R.id.et_verycode, "field 'et_verycode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btn_voice' and method 'startVoice'");
    target.btn_voice = Utils.castView(view, R.id.btn_voice, "field 'btn_voice'", ImageButton.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVoice();
      }
    });
    // radio0 gets no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.radio0, "method 'onRadioButtonOnclick'");
    radio0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton. Both radio buttons share one handler,
        // so the method can tell them apart by its argument.
        target.onRadioButtonOnclick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonOnclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio1, "method 'onRadioButtonOnclick'");
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonOnclick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonOnclick", 0));
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_verfycode = null;
    target.et_username = null;
    target.et_password = null;
    target.et_verycode = null;
    target.btn_login = null;
    target.radioGroup = null;
    target.btn_voice = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable after unbinding.
    imgVerfycodeView.setOnClickListener(null);
    imgVerfycodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    radio0View.setOnClickListener(null);
    radio0View = null;
    radio1View.setOnClickListener(null);
    radio1View = null;

    this.target = null;
  }
}
