/*
 * Runs the login screen. The captcha picture is fetched on a worker thread and handed back to the
 * main thread through mHandler. A radio choice swaps host, loginUrl and imgCodeUrl together and
 * fetches a fresh captcha. login() posts the form through OkGo. The captcha fetch and the login
 * both go through OkHttpManager's one client, so they carry the same cookies. A page holding 登录成功
 * opens HomeActivity with the chosen host; any other reply or an error shows a toast and reloads
 * the captcha.
 */
package cn.edu.sytenix.jlnujwchelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.edu.sytenix.jlnujwchelper.base.BaseActivity;
import cn.edu.sytenix.jlnujwchelper.conf.NetUrls;
import cn.edu.sytenix.jlnujwchelper.ui.HomeActivity;
import cn.edu.sytenix.jlnujwchelper.utils.OkHttpManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.jsoup.Jsoup;

/**
 * Login screen: the server choice (radio0 xk1, radio1 ea), its captcha, voice input for the
 * captcha, and the login that opens HomeActivity for the chosen server.
 */
public class MainActivity extends BaseActivity {
    ImageView img_verfycode;
    EditText et_username;
    EditText et_password;
    EditText et_verycode;
    Button btn_login;
    RadioGroup radioGroup;
    ImageButton btn_voice;

    /**
     * The what code mHandler checks once a captcha fetch has finished, whether or not a picture
     * came back.
     */
    private final int GET_IMAGE_CODE_SUCCESS = 0;
    /**
     * Request code that ties the speech recognizer's answer back to onActivityResult.
     */
    private final int REQUEST_VOICE = 1;

    private OkHttpManager manager;
    /**
     * Written by the fetch thread and read on the main thread by mHandler; null when the last
     * fetch or decode failed, which clears the shown picture.
     */
    private Bitmap codeBitmap;
    /**
     * The three targets always change together in onRadioButtonOnclick; they start on BASE_HOST,
     * the same set any button other than radio1 selects.
     */
    private String host = NetUrls.BASE_HOST;
    private String loginUrl = NetUrls.LOGIN_URL;
    private String imgCodeUrl = NetUrls.IMG_CODE_URL;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Created before the first captcha fetch, which needs it.
        manager = new OkHttpManager(this);
        getimageCode();
    }

    void onRadioButtonOnclick(RadioButton radioButton) {
        // Only radio1 selects the BASE_HOST1 set; every other button falls back to the default
        // set.
        if (radioButton.getId() == R.id.radio1) {
            host = NetUrls.BASE_HOST1;
            loginUrl = NetUrls.LOGIN_URL1;
            imgCodeUrl = NetUrls.IMG_CODE_URL1;
        } else {
            host = NetUrls.BASE_HOST;
            loginUrl = NetUrls.LOGIN_URL;
            imgCodeUrl = NetUrls.IMG_CODE_URL;
        }
        // Reloaded so the picture comes from the server the form will now be posted to.
        getimageCode();
    }

    //    在子线程获取验证码图片，经 mHandler 显示
    void getimageCode() {
        // Copied before the thread starts, so the thread fetches from the server chosen at call
        // time even if imgCodeUrl changes meanwhile.
        final String url = imgCodeUrl;
        new Thread() {
            @Override
            public void run() {
                // Blocks on the network, which is why it runs here and not on the main thread.
                codeBitmap = manager.getImageCode(url);
                mHandler.sendEmptyMessage(GET_IMAGE_CODE_SUCCESS);
            }
        }.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_IMAGE_CODE_SUCCESS) {
                // The view may only be touched on the main thread, which is why the result comes
                // back through the handler.
                img_verfycode.setImageBitmap(codeBitmap);
            }
        }
    };

    void startVoice() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for free-form speech; the answer returns to onActivityResult under REQUEST_VOICE.
        startActivityForResult(intent, REQUEST_VOICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled recognition and results meant for other requests.
        if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // Takes the top match and drops its spaces, e.g. "a b 1 2" becomes "ab12".
                et_verycode.setText(results.get(0).replace(" ", ""));
            }
        }
    }

    void login() {
        String username = et_username.getText().toString().trim();
        // Not trimmed, unlike the other two fields, so spaces in or around the password are sent
        // as typed.
        String password = et_password.getText().toString();
        String verifycode = et_verycode.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verifycode)) {
            MyApp.toast("学号、密码和验证码都不能为空");
            return;
        }
        String postStr;
        try {
            // Each value is URL-encoded, so a character such as & or = in a password cannot split
            // the form.
            postStr = "username=" + URLEncoder.encode(username, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")
                    + "&verifycode=" + URLEncoder.encode(verifycode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this line is not expected to be reached.
            throw new IllegalStateException(e);
        }
        // Captured now, so HomeActivity gets the server this form went to even if the radio choice
        // changes before the reply.
        final String loginHost = host;
        OkGo.post(loginUrl)
                .tag(this)
                .upString(postStr, MediaType.parse("application/x-www-form-urlencoded"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Success is judged only by this text in the reply page.
                        if (s.contains("登录成功")) {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            intent.putExtra(HomeActivity.EXTRA_HOST, loginHost);
                            startActivity(intent);
                        } else {
                            // The server's reason, e.g. 验证码错误; its captcha is used up.
                            MyApp.toast(Jsoup.parse(s).text());
                            getimageCode();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MyApp.toast("请求异常！请稍后再试");
                        // A failed request also refreshes the captcha, so the next try has a fresh
                        // one.
                        getimageCode();
                    }
                });
    }
}
