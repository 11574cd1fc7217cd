/*
 * Base for the app's activities. Each setContentView overload looks up the view with id baselayout
 * so the loading-animation helpers can reach it. Each navigation helper plays the slide_in and
 * slide_no transition after starting an activity. getResources forces a default Configuration so
 * the system font scale is not applied. The ICallBackJson methods are empty, so subclasses
 * override only the callbacks they need.
 */
package com.brasalia.app.russian.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.http.ICallBackJson;
import com.brasalia.app.russian.http.WebHelper;
import com.brasalia.app.russian.utils.ScreenUtils;
import com.brasalia.app.russian.view.BaseLayoutView;

public abstract class BaseActivity extends AppCompatActivity implements ICallBackJson {
    
    /**
     * Null until a setContentView overload runs, and stays null if the layout has no view with id
     * baselayout.
     */
    public BaseLayoutView baseLayoutView;
    /**
     * Static, so one default Configuration is built on the first getResources call and shared by
     * all activities.
     */
    private static Configuration config;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any error here is caught and dropped so the activity still opens when the status bar
        // text color cannot be set.
        try {
            ScreenUtils.setStatusWordColor(this, true);
        } catch (Throwable e) {
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, each time this activity comes to the front.
        ScreenUtils.initScreenUtils(this);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        baseLayoutView = findViewById(R.id.baselayout);
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        baseLayoutView = findViewById(R.id.baselayout);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        baseLayoutView = findViewById(R.id.baselayout);
    }
    
    public void startNextActivity(Class cls, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        super.startActivity(intent);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
        // When isFinish is true this activity closes after launching the next one, so pressing
        // back does not return to it.
        if (isFinish) {
            super.finish();
        }
    }
    
    public void startNextActivity(Class cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        super.startActivity(intent);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
        if (isFinish) {
            super.finish();
        }
    }
    
    /**
     * Overrides the framework method so plain intents started from subclasses also get the slide
     * transition.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
    }
    
    public void startNextActivityWithClearTop(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With CLEAR_TOP, if cls is already in the task, the activities above it are closed. This
        // activity then finishes as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.startActivity(intent);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
        super.finish();
    }
    
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
    }
    
    public void startNextActivityForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
    }
    
    public void startNextActivityForResult(Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        super.overridePendingTransition(R.anim.slide_in, R.anim.slide_no);
    }
    
    /**
     * 禁止用户设置字体大小
     */
    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            // setToDefaults resets fields such as fontScale to 1.0. Applying it through
            // updateConfiguration therefore keeps text at the default size whatever the system
            // font setting is.
            if (config == null) {
                config = new Configuration();
                config.setToDefaults();
            }
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Throwable e) {
        }
        // Reached only when the update threw, and returns the resources without the default
        // configuration applied.
        return super.getResources();
    }
    
    public boolean isLoadingAnimFlag() {
        return baseLayoutView.isLoadingAnimFlag();
    }
    
    public void addLoadingAnim(final boolean flag) {
        // Posting to the UI thread lets worker threads, such as network callbacks, call this. The
        // null check covers calls made before the layout is set.
        runOnUiThread(new Runnable() {
            public void run() {
                if (baseLayoutView == null) return;
                baseLayoutView.addLoadingAnim(flag);
            }
        });
    }
    
    public void removeLoadingAnim() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (baseLayoutView == null) return;
                try {
                    baseLayoutView.removeLoadingAnim();
                } catch (Throwable e) {
                }
            }
        });
    }
    
    /**
     * Empty defaults for the ICallBackJson callbacks; requestKind lets one activity tell its
     * requests apart.
     */
    public void requestJsonOnError(WebHelper webhelper) {
    }
    
    public void requestJsonOnFinish(int requestKind) {
    }
    
    public void requestJsonOnStart(int requestKind) {
    }
    
    public void requestJsonOnSucceed(WebHelper webhelper, String requestString, int requestKind) {
    }
}
