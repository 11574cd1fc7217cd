/*
 * Describes one HTTP request before it is sent: a base address, a module path, URL, body and
 * header parameters, the method, body-format flags, and the callback with its msgFlag.
 * WebHttpConnection reads it to build the OkHttp request and hands it back to the ICallBackJson
 * methods, so callers keep per-request data here. getWebUrlPath joins the base address, the module
 * and the encoded URL parameters into the final address.
 */
package com.brasalia.app.russian.http;

import com.brasalia.app.russian.utils.ToolUtils;
import com.brasalia.app.russian.view.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

public class WebHelper {

    private String serviceIp;//服务器地址，每个后台项目可有多个服务器地址，如外网地址内网地址等
    private String module;//模块或则接口名称

    private List<WebParam> webUrlParamList;//网络请求参数，通过url传递
    private List<WebParam> webBodyParamList;//网络请求参数，通过提交表单传递
    private List<WebHeaderParam> webHeaderParamList;//网络请求参数，通过header传递

    /**
     * Passed back unchanged to every callback, so a single callback object can tell concurrent
     * requests apart.
     */
    private int msgFlag;//用于控制界面的状态,如对模块请求专用于区分弹出何种dialog
    private ICallBackJson iCallBackJson;

    private WebMethod method;//调用方式

    private boolean jsonTypeFlag;//数据是否已json格式提交
    private boolean fileTypeFlag;

    private XRefreshView xRefreshView;//专门用于存储该引用
    private String userAgent;//版本信息

    public XRefreshView getxRefreshView() {
        return xRefreshView;
    }

    public void setxRefreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
    }

    public boolean isFileTypeFlag() {
        return fileTypeFlag;
    }

    public void setFileTypeFlag(boolean fileTypeFlag) {
        this.fileTypeFlag = fileTypeFlag;
    }

    /**
     * Defaults to a GET request with a form-encoded body.
     */
    public WebHelper() {
        jsonTypeFlag = false;
        fileTypeFlag = false;
        method = WebMethod.GET;
    }

    /**
     * The two flags keep Java's default of false here, so this also means a form body unless a
     * setter changes it.
     */
    public WebHelper(String ip, String module, WebMethod method) {
        this.serviceIp = ip;
        this.module = module;
        setMethod(method);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }



    /**
     * Always returns an empty string.
     */
    public String getRsaURL(){
        return "";
    }


    /**
     * Returns the module unchanged when it is non-empty, and "" when it is null or empty; the
     * encoded copy in str is never returned.
     */
    public String getModule() {
        String str = "";
        if (module != null && module.length() > 0) {
            str = ToolUtils.getURLEnCoder(module);
            str = str.replaceAll("%3D", "=").replaceAll("%3F", "?");
            return module;
        }
        return str;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Ensures exactly one trailing slash when an address is set, e.g. "host" becomes "host/" and
     * "host/" stays as it is; null or empty gives "".
     */
    public String getServiceIp() {
        String str = "";
        if (serviceIp != null && serviceIp.length() > 0) {
            if (serviceIp.endsWith("/")) {
                return serviceIp;
            }
            str = serviceIp + "/";
            return str;
        }
        return str;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public WebMethod getMethod() {
        return method;
    }

    public void setMethod(WebMethod method) {
        this.method = method;
    }

    /**
     * Created on first access, so callers can add parameters without a null check and this method
     * never returns null.
     */
    public List<WebParam> getWebBodyParamList() {
        if (webBodyParamList == null) {
            webBodyParamList = new ArrayList<>();
        }
        return webBodyParamList;
    }

    public void setWebBodyParamList(List<WebParam> webBodyParamList) {
        this.webBodyParamList = webBodyParamList;
    }

    /**
     * Example: an address "h", a module "m/" and parameters (a,"1"),(b,"x y") give "h/m/", then
     * "h/m" after the slash is trimmed, then "h/m?a=1&b=" followed by the encoded "x y". Keys are
     * appended without encoding.
     */
    public String getWebUrlPath() {
        String urlPath = getServiceIp() + getModule();

        urlPath = urlPath.trim();

        if (urlPath != null && urlPath.endsWith("/")) {
            urlPath = urlPath.substring(0, urlPath.length() - 1);
        }

        if (webUrlParamList != null && webUrlParamList.size() > 0) {
            urlPath = urlPath + "?";
            for (int i = 0; i < webUrlParamList.size(); i++) {
                WebParam webParam = webUrlParamList.get(i);
                if (i == 0) {
                    urlPath = urlPath + webParam.getKey() + "=" + ToolUtils.getURLEnCoder(webParam.getValue());
                } else {
                    urlPath = urlPath + "&" + webParam.getKey() + "=" + ToolUtils.getURLEnCoder( webParam.getValue() );
                }
            }
            // Drops one final slash from the finished query string as well.
            if( urlPath != null && urlPath.length() > 0 && urlPath.endsWith("/")){
                urlPath = urlPath.substring(0, urlPath.length() - 1);
            }
        }

        return urlPath;
    }


    // json
    public boolean isJsonTypeFlag() {
        return jsonTypeFlag;
    }

    public void setJsonTypeFlag(boolean jsonTypeFlag) {
        this.jsonTypeFlag = jsonTypeFlag;
    }

    /**
     * Unlike the body list, this may return null when nothing has been set.
     */
    public List<WebHeaderParam> getWebHeaderParamList() {
        return webHeaderParamList;
    }

    public void setWebHeaderParamList(List<WebHeaderParam> webHeaderParamList) {
        this.webHeaderParamList = webHeaderParamList;
    }

    public ICallBackJson getiCallBackJson() {
        return iCallBackJson;
    }

    public void setiCallBackJson(ICallBackJson iCallBackJson) {
        this.iCallBackJson = iCallBackJson;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    /**
     * Only these two methods are handled when the request is built.
     */
    public enum WebMethod {
        GET, POST
    }

    public List<WebParam> getWebUrlParamList() {
        return webUrlParamList;
    }

    public void setWebUrlParamList(List<WebParam> webUrlParamList) {
        this.webUrlParamList = webUrlParamList;
    }
}
