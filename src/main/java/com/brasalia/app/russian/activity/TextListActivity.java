/*
 * Lists fifteen fixed lessons and opens TextListDetailActivity for the one tapped, passing its
 * CourseBean as a serializable extra under CLICK_VALUE. loadData fills the list before the adapter
 * is built around it.
 */
package com.brasalia.app.russian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.adapter.TextListAdapter;
import com.brasalia.app.russian.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

public class TextListActivity extends ActionBarActivity {
    private ListView listView;
    private List<CourseBean> courseBeanList;
    private TextListAdapter adapter;
    public TextListActivity() {
        // Created in the constructor so the list already exists when initView adds to it.
        courseBeanList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_list;
    }

    @Override
    protected void initView() {
        TextView txt = findViewById(R.id.top_child_title);
        txt.setText("大学俄语");

        // Runs before the adapter is made, so the first draw already has every row.
        loadData();

        listView = findViewById(R.id.listview_class);
        adapter = new TextListAdapter(this, courseBeanList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes courseBeanList directly, because no header row is added
                // to the ListView here.
                CourseBean bean = courseBeanList.get(position);

                Bundle data = new Bundle();
                data.putSerializable("CLICK_VALUE", bean);
                startNextActivity(TextListDetailActivity.class, data,false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        findViewById(R.id.top_view_back).setOnClickListener(v -> finish());
    }



    /**
     * Each entry is a lesson number followed by a Russian label and a Chinese label, numbered 1 to
     * 15 in display order.
     */
    private void loadData() {

        courseBeanList.add(new CourseBean(1, "Урок 1", "第一课"));
        courseBeanList.add(new CourseBean(2, "Урок 2", "第二课"));
        courseBeanList.add(new CourseBean(3, "Урок 3", "第三课"));
        courseBeanList.add(new CourseBean(4, "Урок 4", "第四课"));
        courseBeanList.add(new CourseBean(5, "Урок 5", "第五课"));
        courseBeanList.add(new CourseBean(6, "Урок 6", "第六课"));
        courseBeanList.add(new CourseBean(7, "Урок 7", "第七课"));
        courseBeanList.add(new CourseBean(8, "Урок 8", "第八课"));
        courseBeanList.add(new CourseBean(9, "Урок 9", "第九课"));
        courseBeanList.add(new CourseBean(10, "Урок 10", "第十课"));
        courseBeanList.add(new CourseBean(11, "Урок 11", "第十一课"));
        courseBeanList.add(new CourseBean(12, "Урок 12", "第十二课"));
        courseBeanList.add(new CourseBean(13, "Урок 13", "第十三课"));
        courseBeanList.add(new CourseBean(14, "Урок 14", "第十四课"));
        courseBeanList.add(new CourseBean(15, "Урок 15", "第十五课"));

    }
}
