package com.brasalia.app.russian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brasalia.app.russian.base.BaseActivity;

/**
 * Base of every screen. onCreate sets getLayoutId() as the content view, then calls initView(),
 * initData() and setListener() in that order.
 */
public abstract class ActionBarActivity extends BaseActivity {

    /**
     * Runs its messages on the main thread, whichever thread posts them.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    public abstract int getLayoutId();

    public void updateUIMainThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
