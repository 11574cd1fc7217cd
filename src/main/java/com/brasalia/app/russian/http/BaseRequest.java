package com.brasalia.app.russian.http;

import com.brasalia.app.russian.utils.PeepUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request on the app's client, which PeepUtils.initCon builds once the user has agreed.
 */
public abstract class BaseRequest {

    protected OkHttpClient okHttpClient = PeepUtils.okHttpClient;
    protected Request request;
    protected Response response;

    public abstract void prepareRequest();

    public abstract Response excuteRequest() throws Throwable;

    public Response startRequest() throws Throwable {
        prepareRequest();
        return excuteRequest();
    }
}
