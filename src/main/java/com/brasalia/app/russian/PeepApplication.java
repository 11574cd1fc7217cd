package com.brasalia.app.russian;

import com.brasalia.app.russian.base.BaseApplication;
import com.brasalia.app.russian.config.SPKeyConfig;
import com.brasalia.app.russian.utils.PeepUtils;
import com.brasalia.app.russian.utils.SPUtils;

public class PeepApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        curPeepApplication = this;
        // StartActivity skips the consent popup once consent is stored, so the connection is set up
        // here on those starts.
        if (!(boolean) SPUtils.get(this, SPKeyConfig.FIRST_START_APP, true)) {
            PeepUtils.initCon(this);
        }
    }
}
