// Stand-in for OkGo's text callback (not served by any registry); called on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    /**
     * Never called here; OkGo reports upload progress through it.
     */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e) {
        if (e != null) e.printStackTrace();
    }
}
