/*
 * onCreate stores the instance that toast() uses as its Context and gives OkGo the shared client
 * from OkHttpManager, so both request paths share one cookie jar.
 */
package cn.edu.sytenix.jlnujwchelper;

import android.app.Application;
import android.widget.Toast;

import cn.edu.sytenix.jlnujwchelper.utils.OkHttpManager;

import com.lzy.okgo.OkGo;

/**
 * The application: keeps itself for toasts and hands the app's one OkHttp client (with the login
 * session's cookies) to OkGo.
 */
public class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().setOkHttpClient(OkHttpManager.getClient());
    }

    public static void toast(String text) {
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }
}
