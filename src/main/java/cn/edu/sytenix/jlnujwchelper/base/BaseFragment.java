/*
 * Gives fragments one creation order. The subclass's layout is inflated without being attached,
 * its @BindView fields are bound, the host Activity is stored, and then initViews runs.
 */
package cn.edu.sytenix.jlnujwchelper.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates inflateLayoutId(), binds the views with ButterKnife, then calls initViews().
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(inflateLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mActivity = getActivity();
        // Runs after binding and after mActivity is set, so subclasses can use both in initViews.
        initViews();
        return view;
    }

    protected abstract int inflateLayoutId();

    protected void initViews() {
    }
}
