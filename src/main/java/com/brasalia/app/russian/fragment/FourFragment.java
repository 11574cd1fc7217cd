/*
 * Builds the settings tab: four rows are wired to one click handler, which opens screens through
 * the hosting MainActivity. The user agreement and the privacy policy share one
 * AgentAndPolicyActivity and are told apart by a string stored under the "AgentAndPolicy" key. The
 * activity reference is set in onActivityCreated, which must run before any click is handled.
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
import com.brasalia.app.russian.activity.AgentAndPolicyActivity;
import com.brasalia.app.russian.activity.MainActivity;
import com.brasalia.app.russian.activity.ReportActivity;

public class FourFragment extends Fragment implements View.OnClickListener {

    // 唯一的页面布局
    private View layoutView;
    private MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_four, null);
        initView();
        return layoutView;
    }

    /**
     * Every row, including about-us, is registered here, so each tap reaches onClick.
     */
    private void initView() {
        layoutView.findViewById(R.id.rl_report).setOnClickListener(this);
        layoutView.findViewById(R.id.rl_agent).setOnClickListener(this);
        layoutView.findViewById(R.id.rl_policy).setOnClickListener(this);
        layoutView.findViewById(R.id.rl_about_us).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast without a check; the fragment assumes MainActivity as its host.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id registered in initView; ids not listed fall through to default
        // and do nothing.
        switch (view.getId()) {
            // 跳至举报
            case R.id.rl_report:
                mainActivity.startNextActivity(ReportActivity.class, false);
                break;
            // 跳至用户协议
            case R.id.rl_agent:
                Bundle bundle = new Bundle();
                // The receiving activity picks which document to show from this string; the policy
                // branch below sends "privacypolicy" under the same key.
                bundle.putString("AgentAndPolicy", "useragent");
                mainActivity.startNextActivity(AgentAndPolicyActivity.class, bundle, false);
                break;
            // 跳至隐私政策
            case R.id.rl_policy:
                Bundle bundle2 = new Bundle();
                bundle2.putString("AgentAndPolicy", "privacypolicy");
                mainActivity.startNextActivity(AgentAndPolicyActivity.class, bundle2, false);
                break;
            // 跳至关于我们
            case R.id.rl_about_us:
                break;
            default:
                break;
        }
    }
}
