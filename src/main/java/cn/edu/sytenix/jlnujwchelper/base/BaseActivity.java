/*
 * Gives activities a shared start-up sequence: lock to portrait, set the subclass's layout, bind
 * views, then run the prepare and initViews hooks in that order. Every lifecycle step is also
 * logged.
 */
package cn.edu.sytenix.jlnujwchelper.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.edu.sytenix.jlnujwchelper.utils.LogUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate after binding, so it is null before onCreate runs.
     */
    public Context mContext;

    private boolean mAllowFullScreen = true;

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    public boolean getAllowFullScreen() {
        return mAllowFullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("---------onCreate ");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // content set here.
        setContentView(inflateLayoutId());
        ButterKnife.bind(this);
        mContext = this;

        // Both hooks run after binding, so subclasses can already use their bound view fields;
        // prepare always comes before initViews.
        prepare();
        initViews();
    }

    protected void prepare() {
    }

    protected void initViews() {
    }

    /**
     * Must return a valid layout resource, since onCreate passes it straight to setContentView.
     */
    protected abstract int inflateLayoutId();


    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("---------onStart ");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("---------onResume ");

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("---------onPause ");

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("---------onStop ");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("---------onDestroy ");

    }

}
