/*
 * Shows a report form whose send button only confirms with a toast and closes the screen 600 ms
 * later. No field is read and nothing is submitted in this code.
 */
package com.brasalia.app.russian.activity;

import android.view.View;
import android.widget.TextView;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.utils.ToastUtils;

public class ReportActivity extends ActionBarActivity {

    @Override
    protected void initView() {
        TextView txt = findViewById(R.id.top_child_title);
        txt.setText("违法举报");

        findViewById(R.id.top_view_back).setOnClickListener(v -> finish());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        findViewById(R.id.btn_send).setOnClickListener(v -> {
            ToastUtils.showToast(ReportActivity.this, "提交成功");
            // The 600 ms delay posted on uiHandler leaves the toast visible before finish closes
            // the screen.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 600);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

}
