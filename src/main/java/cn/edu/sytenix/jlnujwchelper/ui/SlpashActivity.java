/*
 * Splash screen that grows a text view from nothing to full size while sliding it up over animTime
 * milliseconds. Then, 500 ms after the animation ends, it opens MainActivity and finishes itself.
 * The animation listener hands off to the handler through message 1001, and the back key is
 * ignored meanwhile.
 */
package cn.edu.sytenix.jlnujwchelper.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import cn.edu.sytenix.jlnujwchelper.MainActivity;
import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.base.BaseActivity;

public class SlpashActivity extends BaseActivity {
    /**
     * Duration in milliseconds, applied to the set and to both child animations so they finish
     * together.
     */
    private int animTime = 3000;
    @BindView(R.id.tv_splash)
    TextView tv_splash;
    private AnimationSet set;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_slpash;
    }

    @Override
    protected void initViews() {
        set = new AnimationSet(true);
        set.setDuration(animTime);
        // Keeps the end state, full scale and 200 pixels up, after the animation stops.
        set.setFillAfter(true);

        // With no pivot given, scaling runs from 0 to 1 about the view's top-left corner.
        ScaleAnimation scale = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
        scale.setDuration(animTime);
        set.addAnimation(scale);

        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -200);
        translate.setDuration(animTime);
        set.addAnimation(translate);
        tv_splash.startAnimation(set);
        //设置监听。动画结束时，进入主页面
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With the 3000 ms animation, MainActivity opens about 3500 ms after the start.
                handler.sendEmptyMessageDelayed(1001, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    //    处理线程通信
    private Handler handler = new Handler() {
        // The Handler is built without a Looper argument while the activity is constructed, so
        // this runs on that thread; 1001 is the only code it acts on.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    startActivity(new Intent(SlpashActivity.this, MainActivity.class));
                    SlpashActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Left empty without calling super, so back does nothing while the splash shows.
     */
    @Override
    public void onBackPressed() {

    }
}
