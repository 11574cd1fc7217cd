/*
 * Turns a WebHelper into an OkHttp request and sends it without blocking, then reports the outcome
 * through the helper's ICallBackJson. prepareRequest has to run first because it sets the request
 * field that excuteRequest sends; both fields come from BaseRequest. With a token, it is sent both
 * as a "token" header and as a cookie written into the client's cookie jar for the target host.
 * The body is JSON, multipart or URL-encoded form, depending on the helper's two flags, with JSON
 * taking precedence.
 */
package com.brasalia.app.russian.http;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.brasalia.app.russian.bean.TokenInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebHttpConnection extends BaseRequest {

    private WebHelper curWebHelper;
    /**
     * Optional; when null, requests go out with no token header and no cookie.
     */
    private TokenInfo tokenInfo;

    public WebHttpConnection(WebHelper curWebHelper) {
        this.curWebHelper = curWebHelper;
    }

    public WebHttpConnection(WebHelper curWebHelper, TokenInfo tokenInfo){
        this.curWebHelper = curWebHelper;
        this.tokenInfo = tokenInfo;
    }


    /**
     * Selection order: the JSON flag wins, then the file flag chooses multipart, otherwise a
     * URL-encoded form. Every mode reads the helper's body parameter list.
     */
    private RequestBody getRequestBody() {
        if (curWebHelper.isJsonTypeFlag()) {
            // Collected into a HashMap, so a repeated key keeps its last value and the JSON field
            // order is not the list order.
            Map<String, String> param = new HashMap<>();

            for (int i = 0; i < curWebHelper.getWebBodyParamList().size(); i++) {
                WebParam webParam = curWebHelper.getWebBodyParamList().get(i);
                param.put(webParam.getKey(), webParam.getValue());
            }
            JSONObject jsonObject = new JSONObject();
            Log.d("WebHttpConnection", "网络请求提交的json格式 = " + param.toString());
            // 转换成json的字符串格式
            jsonObject.putAll(param);

            return RequestBody.Companion.create(jsonObject.toJSONString(),
                    MediaType.parse("application/json; charset=utf-8"));
        } else {
            if (curWebHelper.isFileTypeFlag()) {
                MultipartBody.Builder builder = new MultipartBody.Builder();//创建MultipartBody.Builder，用于添加请求的数据
                builder.setType(MultipartBody.FORM);
                if (curWebHelper.getWebBodyParamList() != null) {
                    for (int i = 0; i < curWebHelper.getWebBodyParamList().size(); i++) {
                        WebParam webBodyParam = curWebHelper.getWebBodyParamList().get(i);
                        // A parameter that holds a file becomes a file part named after the file,
                        // with no media type; any other parameter becomes a plain text field.
                        if (webBodyParam.getSubFile() != null) {
                            builder.addFormDataPart(webBodyParam.getKey(), webBodyParam.getSubFile().getName(),
                                    RequestBody.create(null, webBodyParam.getSubFile()));
                        }else{
                            builder.addFormDataPart(webBodyParam.getKey(), webBodyParam.getValue());
                        }
                    }
                }
                return builder.build();
            } else {
                // getValue never returns null, so a parameter with no value is sent as an empty
                // field rather than failing.
                FormBody.Builder builder = new FormBody.Builder();
                if (curWebHelper.getWebBodyParamList() != null) {
                    for (int i = 0; i < curWebHelper.getWebBodyParamList().size(); i++) {
                        WebParam webBodyParam = curWebHelper.getWebBodyParamList().get(i);
                        builder.add(webBodyParam.getKey(), webBodyParam.getValue());
                    }
                }
                return builder.build();
            }
        }
    }

    @Override
    public void prepareRequest() {
        // The URL is logged before sending, with any query parameters included.
        String webUrlPath = curWebHelper.getWebUrlPath();
        Log.d("WebHttpConnection", "网络请求url = " + webUrlPath);
        if(tokenInfo != null){
            switch (curWebHelper.getMethod()) {
                // Only POST carries a body; for GET the body parameters are ignored.
                case POST:
                    request = new Request.Builder().url(webUrlPath)
                            .addHeader("token", tokenInfo.getToken())
                            .post(getRequestBody())
                            .build();
                    break;
                case GET:
                    request = new Request.Builder().url(webUrlPath)
                            .addHeader("token", tokenInfo.getToken())
                            .get()
                            .build();
                    break;
            }
            // Reads the jar's cookies for this URL, adds a "token" cookie scoped to the URL's
            // host, and saves the list back, so later requests to that host through the same
            // client can carry the token.
            List<Cookie> cookies = okHttpClient.cookieJar().loadForRequest(HttpUrl.get(webUrlPath)); //尝试取cookie
            Cookie tokenCookie = new Cookie.Builder().name("token").value(tokenInfo.getToken()).domain(HttpUrl.get(webUrlPath).host()).build();
            cookies.add(tokenCookie);
            okHttpClient.cookieJar().saveFromResponse(HttpUrl.get(webUrlPath), cookies);
        }else{
            switch (curWebHelper.getMethod()) {
                case POST:
                    request = new Request.Builder().url(webUrlPath)
                            .post(getRequestBody())
                            .build();
                    break;
                case GET:
                    request = new Request.Builder().url(webUrlPath)
                            .get()
                            .build();
                    break;
            }
        }
    }

    @Override
    public Response excuteRequest() throws Throwable {
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so
        // ICallBackJson implementations must switch threads before touching views.
        // requestJsonOnStart is not called here.
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (curWebHelper.getiCallBackJson() != null) {
                    curWebHelper.getiCallBackJson().requestJsonOnError(curWebHelper);
                    // 请求网络结束后的动作
                    curWebHelper.getiCallBackJson().requestJsonOnFinish(curWebHelper.getMsgFlag());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //返回码异常处理
                if(response.code() != 200){
                    response.close();
                    if (curWebHelper.getiCallBackJson() != null) {
                        curWebHelper.getiCallBackJson().requestJsonOnError(curWebHelper);
                        // 请求网络结束后的动作
                        curWebHelper.getiCallBackJson().requestJsonOnFinish(curWebHelper.getMsgFlag());
                    }
                    return;
                }

                // string() reads the whole body into memory and closes it, so it can be read only
                // once. On success, requestJsonOnSucceed runs before requestJsonOnFinish.
                String result = response.body().string();
                if (curWebHelper.getiCallBackJson() != null) {
                    curWebHelper.getiCallBackJson().requestJsonOnSucceed(curWebHelper, result, curWebHelper.getMsgFlag());
                    // 请求网络结束后的动作
                    curWebHelper.getiCallBackJson().requestJsonOnFinish(curWebHelper.getMsgFlag());
                }
            }
        });
        // Returns response as it stands when the call is queued, without waiting for the network;
        // results arrive only through the callbacks above.
        return response;
    }
}
