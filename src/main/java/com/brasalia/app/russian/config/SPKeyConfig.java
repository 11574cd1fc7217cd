/*
 * Constant storage keys, each string equal to its own field name. They are grouped by topic: first
 * start and login, cached data and position, study data, version prompts, login token and user
 * info, WX tokens, current textbook, and database upgrade.
 */
package com.brasalia.app.russian.config;

public class SPKeyConfig {
    
    /**
     * Changing a value here changes the key itself, so data saved under the old string is no
     * longer found through this constant.
     */
    public static final String FIRST_START_APP = "FIRST_START_APP";//第一次启动APP
    
    public static final String IS_LOGIN_FLAG = "IS_LOGIN_FLAG";//是否登录
    public static final String IS_REFUSE_WRITE = "IS_REFUSE_WRITE";//拒绝授权SD卡写入
    
    public static final String CACHE_DATA = "CACHE_DATA";
    public static final String CACHE_POSITION = "CACHE_POSITION";
    
    public static final String LAST_DAILY_STUDY_JSON = "LAST_DAILY_STUDY_JSON";
    
    public static final String DATA_IDIOM_CUR_STUDY = "DATA_IDIOM_CUR_STUDY";
    
    public static final String VERSION_LAST_TIPSTIME = "VERSION_LAST_TIPSTIME";
    
    public static final String VERSION_CTRL_HELPER = "VERSION_CTRL_HELPER";
    public static final String VERSION_NEW_CODE = "VERSION_NEW_CODE";  //新版本号
    
    /**
     * This is a separate key from IS_LOGIN_FLAG, since the two strings differ, so the two address
     * different entries.
     */
    public static final String LOGIN_STATE_FLAG = "LOGIN_STATE_FLAG";
    public static final String LAST_LOGIN_TOKEN = "LAST_LOGIN_TOKEN";
    public static final String LAST_LOGIN_USERINFO = "LAST_LOGIN_USERINFO";
    public static final String LAST_LOGIN_USER_BANK_INFO = "LAST_LOGIN_USER_BANK_INFO";
    
    public static final String WX_ACCESS_TOKEN = "WX_ACCESS_TOKEN";
    public static final String WX_OPENID = "WX_OPENID";
    public static final String WX_REFRESH_TOKEN = "WX_REFRESH_TOKEN";
    public static final String WX_LOGIN_USER_INFO = "WX_LOGIN_USER_INFO";
    
    // 当前学习教材
    public static final String CUR_STUDY_BOOK = "CUR_STUDY_BOOK";
    // 学习记录中的当前学习教材
    public static final String STUDY_RECORD_CUR_STUDY_BOOK = "STUDY_RECORD_CUR_STUDY_BOOK";
    
    public static final String DB_NEED_UPGRADE = "DB_NEED_UPGRADE";
}
