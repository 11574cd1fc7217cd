/*
 * Walks the word list one entry at a time and keeps the reader's place in the stored settings.
 * initData reads the stored position and shows that entry; each of the two answer buttons calls
 * showNext, which advances, stores and shows the next entry, stopping at the last one.
 */
package com.brasalia.app.russian.activity;

import android.widget.TextView;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.config.PostgraduateExam;
import com.brasalia.app.russian.config.PostgraduateExam2;
import com.brasalia.app.russian.config.SPKeyConfig;
import com.brasalia.app.russian.utils.CommonUtils;
import com.brasalia.app.russian.utils.SPUtils;
import com.brasalia.app.russian.utils.ToastUtils;

/**
 * Shows the word list one entry at a time, from the position stored under CACHE_POSITION. Known or
 * not, each answer moves on and stores the new position, which the home tab shows as the count.
 */
public class StudyRussianActivity extends ActionBarActivity {
    /**
     * Part one then part two: 15 + 15 = 30 entries, so positions run from 0 to 29.
     */
    private String[] wordData = CommonUtils.concat(PostgraduateExam.getArray(), PostgraduateExam2.getArray());
    private TextView russianText;
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_russian;
    }

    @Override
    protected void initView() {
        TextView txt = findViewById(R.id.top_child_title);
        txt.setText("学习俄语");
        russianText = findViewById(R.id.tv_russian);
    }

    @Override
    protected void initData() {
        // Comes back as an Integer because the default is one; 0 when nothing is stored yet.
        position = (Integer) SPUtils.get(this, SPKeyConfig.CACHE_POSITION, 0);
        russianText.setText(wordData[position]);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_know).setOnClickListener(v -> showNext());
        findViewById(R.id.tv_no_know).setOnClickListener(v -> showNext());
    }

    private void showNext() {
        // At position 29 the toast shows and nothing changes, so the stored value stays 29.
        if (position >= wordData.length - 1) {
            ToastUtils.showToast(this, "已全部学完");
            return;
        }
        position++;
        SPUtils.put(this, SPKeyConfig.CACHE_POSITION, position);
        russianText.setText(wordData[position]);
    }
}
