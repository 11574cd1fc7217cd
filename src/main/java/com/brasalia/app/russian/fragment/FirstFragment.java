/*
 * Builds the home tab: it inflates one layout, wires six tappable areas to this fragment's click
 * handler, fills a one-image banner, and shows a stored study count. Clicks are routed through the
 * hosting MainActivity, which is captured in onActivityCreated, so the handlers depend on that
 * callback having run first. Three of the areas open the same DescActivity and differ only by an
 * integer passed under "VALUE". The study count is re-read in every onResume, so it reflects
 * changes made while another screen was in front.
 */
package com.brasalia.app.russian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.activity.DescActivity;
import com.brasalia.app.russian.activity.MainActivity;
import com.brasalia.app.russian.activity.SearchWordActivity;
import com.brasalia.app.russian.activity.StudyRussianActivity;
import com.brasalia.app.russian.activity.TextListActivity;
import com.brasalia.app.russian.adapter.ImageAdapter;
import com.brasalia.app.russian.bean.DataBean;
import com.brasalia.app.russian.config.SPKeyConfig;
import com.brasalia.app.russian.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends Fragment implements View.OnClickListener{

    private Banner banner;
    private List<DataBean> dataBeanList;
    private ImageAdapter imageAdapter;
    // 唯一的页面布局
    private View layoutView;
    private MainActivity mainActivity;
    private TextView studyNumText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field because initView and the click setup look up every child
        // through it.
        layoutView = inflater.inflate(R.layout.fragment_first, null);
        initView();
        return layoutView;
    }

    private void initView() {
        layoutView.findViewById(R.id.rl_main_search).setOnClickListener(this);
        layoutView.findViewById(R.id.tv_main_mid_look).setOnClickListener(this);
        layoutView.findViewById(R.id.tv_start_study).setOnClickListener(this);
        studyNumText = layoutView.findViewById(R.id.tv_main_today_study_num);
        layoutView.findViewById(R.id.rl_main_origin).setOnClickListener(this);
        layoutView.findViewById(R.id.rl_main_study).setOnClickListener(this);
        layoutView.findViewById(R.id.rl_main_article).setOnClickListener(this);

            // Must run before the adapter is built, since it creates dataBeanList; the adapter
            // would otherwise receive null.
            setImageData();
        banner = layoutView.findViewById(R.id.banner);
        imageAdapter = new ImageAdapter(dataBeanList);
        // Registering the fragment as lifecycle observer lets the banner follow this fragment's
        // start and stop. The indicator draws one circle per item, which is a single dot for the
        // one image.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(imageAdapter)
                .setIndicator(new CircleIndicator(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored value is read with a default of 0, so a fresh install shows "0". The cast
        // assumes the stored value is an Integer.
        Integer studyNum = (Integer) SPUtils.get(getActivity(), SPKeyConfig.CACHE_POSITION, 0);
        studyNumText.setText(studyNum + "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast without a check, so this fragment only works when hosted by MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        // Each branch maps one view id to a target screen. The false flag is passed through
        // unchanged to startNextActivity.
        switch (view.getId()) {
            // 跳至查词
            case R.id.rl_main_search:
                mainActivity.startNextActivity(SearchWordActivity.class, false);
                break;
            // 话题名字列表
            case R.id.tv_main_mid_look:
                mainActivity.startNextActivity(TextListActivity.class, false);
                break;
            // 跳至学习俄语
            case R.id.tv_start_study:
                mainActivity.startNextActivity(StudyRussianActivity.class, false);
                break;
            // 俄语起源
            case R.id.rl_main_origin:
                // DescActivity tells its three topics apart by this integer: 1 for the origin
                // entry, 2 for the study entry and 3 for the article entry below.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("VALUE", 1);
                mainActivity.startNextActivity(DescActivity.class, bundle1, false);
                break;
            // 如何高效学习俄语
            case R.id.rl_main_study:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("VALUE", 2);
                mainActivity.startNextActivity(DescActivity.class, bundle2, false);
                break;
            // 分级美文欣赏
            case R.id.rl_main_article:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("VALUE", 3);
                mainActivity.startNextActivity(DescActivity.class, bundle3, false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the banner data from a single local image resource, so there is no loading delay and
     * no empty state.
     */
    private void setImageData() {
        dataBeanList = new ArrayList<>();
        dataBeanList.add(new DataBean(R.mipmap.swipers01));
    }
}
