/*
 * Data holder for app version details: version code and name, a force-update flag, a major-update
 * flag, a package download address and tips text. Values are only set and read through getters and
 * setters, with no checks.
 */
package com.brasalia.app.russian.bean;

//获取版本信息Bean
public class VersionInfo {
    
    private int verCode;                // 版本号
    private String verName;            // 版本名字
    /**
     * Both flags are ints that default to 0 until set; the class assigns no meaning to particular
     * values.
     */
    private int forceFlag;            // 是否强制更新
    private int verCtrlFlag;        //大版本更新标志
    
    private String apkUrl;            // 新的应用
    private String verTips;            // 新版描述信息
    
    public int getVerCode() {
        return verCode;
    }
    
    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
    
    public String getVerName() {
        return verName;
    }
    
    public void setVerName(String verName) {
        this.verName = verName;
    }
    
    public int getForceFlag() {
        return forceFlag;
    }
    
    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }
    
    public String getApkUrl() {
        return apkUrl;
    }
    
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
    
    public String getVerTips() {
        return verTips;
    }
    
    public void setVerTips(String verTips) {
        this.verTips = verTips;
    }
    
    public int getVerCtrlFlag() {
        return verCtrlFlag;
    }
    
    public void setVerCtrlFlag(int verCtrlFlag) {
        this.verCtrlFlag = verCtrlFlag;
    }
}
