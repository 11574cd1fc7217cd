/*
 * Adapts a list of lessons to ListView rows, inflating item_textview and filling its two name
 * fields from the CourseBean at each position.
 */
package com.brasalia.app.russian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.bean.CourseBean;

import java.util.List;

/**
 * One row a lesson: its Russian and its Chinese name.
 */
public class TextListAdapter extends BaseAdapter {

    private Context context;
    private List<CourseBean> courseBeanList;

    public TextListAdapter(Context context, List<CourseBean> courseBeanList) {
        this.context = context;
        this.courseBeanList = courseBeanList;
    }

    @Override
    public int getCount() {
        return courseBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a click's id and position agree.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated, and both fields are
        // set every time so no earlier lesson's text is left.
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the ListView
            // attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false);
        }
        CourseBean bean = courseBeanList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_russian_name)).setText(bean.getRussianName());
        ((TextView) convertView.findViewById(R.id.tv_chin_name)).setText(bean.getChineseName());
        return convertView;
    }
}
