/*
 * Robolectric tests of the login screen, run against the FakeSchool rule, which serves registered
 * pages and pictures and counts requests matching a piece of text. Each test builds MainActivity
 * with start(), drives its public views, and waits with await for background requests to show
 * their effect before asserting. The two captcha URLs tell fetches from the default xk1 host apart
 * from those on the ea host that radio1 selects.
 */
package cn.edu.sytenix.jlnujwchelper;

import static cn.edu.sytenix.jlnujwchelper.FakeSchool.await;
import static cn.edu.sytenix.jlnujwchelper.FakeSchool.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;

import cn.edu.sytenix.jlnujwchelper.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String XK1_CODE = "xk1.sytenix.edu.cn/jwweb/sys/ValidateCode.aspx";
    private static final String EA_CODE = "ea.sytenix.edu.cn/jwweb/sys/ValidateCode.aspx";

    @Rule
    public FakeSchool school = new FakeSchool();

    /**
     * The picture is registered before the activity exists because setup already fetches a
     * captcha; the first test sees exactly one xk1 fetch right after start.
     */
    private MainActivity start() throws Exception {
        school.image("validatecode.aspx");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void captchaLoadsAtStartOnTapAndForTheChosenServer() throws Exception {
        final MainActivity main = start();
        await(() -> main.img_verfycode.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) main.img_verfycode.getDrawable()).getBitmap() != null);
        assertEquals(1, school.count(XK1_CODE));
        click(main.img_verfycode);
        await(() -> school.count(XK1_CODE) == 2);
        // Switching to the ea host triggers one fresh captcha fetch there.
        click(main.findViewById(R.id.radio1));
        await(() -> school.count(EA_CODE) == 1);
    }

    @Test
    public void loginRefusesEmptyFieldsTellsRefusalAndOpensHomeForTheChosenServer() throws Exception {
        final MainActivity main = start();
        // Password stays empty, so this tap is refused without a request; the final count of two
        // login posts confirms it.
        main.et_username.setText("2014001");
        main.et_verycode.setText("1234");
        click(main.btn_login);
        assertEquals("学号、密码和验证码都不能为空", ShadowToast.getTextOfLatestToast());

        main.et_password.setText("123456");
        click(main.findViewById(R.id.radio1));
        // With this page the login shows the page's refusal text as a toast, fetches a new captcha
        // (ea count goes from 1 to 2) and starts no activity.
        school.page("caslogin.aspx", "<html><body>验证码错误</body></html>");
        click(main.btn_login);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && school.count(EA_CODE) == 2);
        assertNull(shadowOf(main).peekNextStartedActivity());

        school.page("caslogin.aspx", "<html><body>登录成功，欢迎张三</body></html>");
        click(main.btn_login);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ea.sytenix.edu.cn", home.getStringExtra(HomeActivity.EXTRA_HOST));
        assertEquals(2, school.count("casLogin.aspx"));
        // The expected line joins method, URL, protocol and form body, so both posts carried these
        // exact fields to the ea host.
        assertEquals(2, school.count("POST http://ea.sytenix.edu.cn/jwweb/casLogin.aspx HTTP/1.1 username=2014001&password=123456&verifycode=1234"));
    }

    @Test
    public void voiceResultFillsTheCaptchaWithoutSpaces() throws Exception {
        MainActivity main = start();
        click(main.btn_voice);
        ShadowActivity.IntentForResult voice = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // Only the first result is used, with its spaces removed: "12 3 4" gives "1234" and "5678"
        // is ignored.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("12 3 4", "5678")));
        shadowOf(main).receiveResult(voice.intent, Activity.RESULT_OK, result);
        assertEquals("1234", main.et_verycode.getText().toString());
    }
}
