/*
 * Shows one lesson's slice of the word list in a RecyclerView. initView reads the lesson from the
 * intent and sets the title from its two names; initData, which runs after it, uses the lesson
 * number to cut the slice.
 */
package com.brasalia.app.russian.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.adapter.CourseItemAdapter;
import com.brasalia.app.russian.bean.CourseBean;
import com.brasalia.app.russian.config.PostgraduateExam;
import com.brasalia.app.russian.config.PostgraduateExam2;
import com.brasalia.app.russian.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * One lesson of TextListActivity, passed as the Serializable "CLICK_VALUE". Lesson n holds the n-th
 * of LESSON_COUNT equal parts of the word list.
 */
public class TextListDetailActivity extends ActionBarActivity {
    private static final int LESSON_COUNT = 15;
    private String[] wordData = CommonUtils.concat(PostgraduateExam.getArray(), PostgraduateExam2.getArray());
    private CourseBean courseBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_list_detail;
    }

    @Override
    protected void initView() {
        // Must be set here, before initData runs, which the base class's call order ensures; the
        // extra must be present.
        courseBean = (CourseBean) getIntent().getSerializableExtra("CLICK_VALUE");
        TextView txt = findViewById(R.id.top_child_title);
        txt.setText(courseBean.getRussianName() + " " + courseBean.getChineseName());
    }

    @Override
    protected void initData() {
        // 30 entries over 15 lessons gives 2 words each; integer division would drop any remainder
        // at the end of the list.
        int size = wordData.length / LESSON_COUNT;
        // Lesson numbers start at 1: lesson 9 starts at (9 - 1) * 2 = 16 and takes entries 16 and
        // 17.
        int start = (courseBean.getCourseNumber() - 1) * size;
        List<String> words = Arrays.asList(wordData).subList(start, start + size);

        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CourseItemAdapter(this, words));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(v -> finish());
    }
}
