package com.syberex.xy_jc.http;

import okhttp3.Call;

/**
 * Callbacks of OkhttpUtil, delivered on the main thread.
 */
public class CallBackUtil {

    /**
     * Receives the response body as text, or the failure of the call.
     */
    public abstract static class CallBackString {
        public abstract void onFailure(Call call, Exception e);

        public abstract void onResponse(String response);
    }
}
