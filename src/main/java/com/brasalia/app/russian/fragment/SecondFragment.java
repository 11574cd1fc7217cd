/*
 * Inflates a static layout for a tab and keeps a reference to the hosting MainActivity, with no
 * listeners or data attached. initView is empty, so all content comes from the layout file itself.
 */
package com.brasalia.app.russian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.activity.MainActivity;

public class SecondFragment extends Fragment {

    // 唯一的页面布局
    private View layoutView;
    private MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_second, null);
        initView();
        return layoutView;
    }

    private void initView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast without a check, so the host must be MainActivity; the field is not read anywhere
        // in this class.
        mainActivity = (MainActivity) getActivity();
    }
}
