/*
 * Connects a MyTable1 to its layout: the constructor looks up the two required views by id and
 * stores them in the target's fields. It also routes long clicks on the image to saveImage, whose
 * return value becomes the consumed flag. unbind undoes this and may run only once; a second call
 * throws because target is already null.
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

public class MyTable1_ViewBinding<T extends MyTable1> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can still remove the long-click listener after it has cleared the target's
     * own field.
     */
    private View imgTableView;

    @UiThread
    public MyTable1_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_table, "field 'img_table' and method 'saveImage'");
        target.img_table = Utils.castView(view, R.id.img_table, "field 'img_table'", PhotoView.class);
        imgTableView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.saveImage();
            }
        });
        target.tv_table = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tv_table'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_table = null;
        target.tv_table = null;

        imgTableView.setOnLongClickListener(null);
        imgTableView = null;

        this.target = null;
    }
}
