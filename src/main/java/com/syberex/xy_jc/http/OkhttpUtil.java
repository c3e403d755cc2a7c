package com.syberex.xy_jc.http;

import android.os.Handler;
import android.os.Looper;

import com.syberex.mykotlinstudy.http.HttpConstant;
import com.syberex.mykotlinstudy.utils.SpHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp calls of the models: GET with query parameters, POST as a form, file upload as multipart.
 * The stored token goes along as header "token"; the callback runs on the main thread.
 */
public class OkhttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The url with its fixed server host replaced by the system property xy_jc.server, when that is set.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("xy_jc.server");
        if (server != null && !server.isEmpty() && url.startsWith(HttpConstant.BASE_URL)) {
            return server + url.substring(HttpConstant.BASE_URL.length());
        }
        return url;
    }

    public static void okHttpGet(String url, CallBackUtil.CallBackString callBack) {
        okHttpGet(url, null, callBack);
    }

    public static void okHttpGet(String url, Map<String, String> paramsMap, CallBackUtil.CallBackString callBack) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(serverUrl(url)).newBuilder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(urlBuilder.build()), callBack);
    }

    public static void okHttpPost(String url, CallBackUtil.CallBackString callBack) {
        okHttpPost(url, null, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> paramsMap, CallBackUtil.CallBackString callBack) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(serverUrl(url)).post(formBuilder.build()), callBack);
    }

    /**
     * Posts file as the part fileKey, with fileType as its media type ("image" stands for "image/*"), next to the
     * text parts of paramsMap.
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                        Map<String, String> paramsMap, CallBackUtil.CallBackString callBack) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        MediaType mediaType = MediaType.parse(fileType.contains("/") ? fileType : fileType + "/*");
        bodyBuilder.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaType, file));
        send(new Request.Builder().url(serverUrl(url)).post(bodyBuilder.build()), callBack);
    }

    private static void send(Request.Builder requestBuilder, final CallBackUtil.CallBackString callBack) {
        // Read on every call, so a login or logout takes effect at once.
        String token = SpHelper.INSTANCE.getToken();
        if (token != null && !token.isEmpty()) {
            requestBuilder.header("token", token);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final String body = response.body().string();
                    handler.post(() -> callBack.onResponse(body));
                } catch (final IOException e) {
                    handler.post(() -> callBack.onFailure(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
