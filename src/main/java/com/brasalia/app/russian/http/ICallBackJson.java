/*
 * Callback contract for one HTTP request: a start hook before sending, then either success with
 * the body text or error, followed by finish, with msgFlag identifying the request to the caller.
 */
package com.brasalia.app.russian.http;

public interface ICallBackJson {
    public void requestJsonOnError(WebHelper webHelper);//请求失败对应的方法

    public void requestJsonOnFinish(int msgFlag);//请求结束后的方法

    public void requestJsonOnStart(int msgFlag);//请求网络之前的方法

    public void requestJsonOnSucceed(WebHelper webHelper, String s, int msgFlag);//请求成功对应的方法

}
