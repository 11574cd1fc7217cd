/*
 * Hosts a four-tab bottom bar. Each of the four fragments is placed once in its own container and
 * three are hidden; a tap on a footer item stores its index in curPosition and calls
 * changeFragment, which shows only that fragment and tints its label. Hidden fragments stay added,
 * so switching tabs does not recreate them. init must run, through initView, before any tap,
 * because changeFragment uses the fragment and label fields that init fills. startNextActivity
 * opens another screen with optional extras.
 */
package com.brasalia.app.russian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.fragment.FirstFragment;
import com.brasalia.app.russian.fragment.FourFragment;
import com.brasalia.app.russian.fragment.SecondFragment;
import com.brasalia.app.russian.fragment.ThreeFragment;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Footer labels, one per tab. The label of the shown tab gets app_main_color and the other
     * three get textcolor_dark.
     */
    private TextView text1, text2, text3, text4;
    private FirstFragment firstFragment;
    private SecondFragment secondFragment;
    private ThreeFragment threeFragment;
    private FourFragment fourFragment;
    /**
     * Index of the tab on show, from 0 to 3. changeFragment reads it, so it must be set before
     * that call.
     */
    private int curPosition;

    @Override
    protected void initView() {
        text1 = findViewById(R.id.foot_layout1_text);
        text2 = findViewById(R.id.foot_layout2_text);
        text3 = findViewById(R.id.foot_layout3_text);
        text4 = findViewById(R.id.foot_layout4_text);
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Each footer container maps to one index. For example, a tap on foot_layout3 sets 2 and
        // shows threeFragment. Any other id is ignored.
        switch (v.getId()) {
            case R.id.foot_layout1:
                curPosition = 0;
                changeFragment();
                break;
            case R.id.foot_layout2:
                curPosition = 1;
                changeFragment();
                break;
            case R.id.foot_layout3:
                curPosition = 2;
                changeFragment();
                break;
            case R.id.foot_layout4:
                curPosition = 3;
                changeFragment();
                break;
            default:
                break;
        }

    }

    private void init() {
        // The containers receive the clicks, not the text labels, so onClick switches on the
        // container ids.
        findViewById(R.id.foot_layout1).setOnClickListener(this);
        findViewById(R.id.foot_layout2).setOnClickListener(this);
        findViewById(R.id.foot_layout3).setOnClickListener(this);
        findViewById(R.id.foot_layout4).setOnClickListener(this);

        firstFragment = new FirstFragment();
        secondFragment = new SecondFragment();
        threeFragment = new ThreeFragment();
        fourFragment = new FourFragment();

        // Each fragment goes into a separate container, so all four stay added and later switches
        // only change visibility. commitAllowingStateLoss commits even after state has been saved,
        // and this change may be lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout_part1, firstFragment)
                .replace(R.id.fragment_layout_part2, secondFragment)
                .replace(R.id.fragment_layout_part3, threeFragment)
                .replace(R.id.fragment_layout_part4, fourFragment)
                .hide(secondFragment)
                .hide(threeFragment)
                .hide(fourFragment)
                .commitAllowingStateLoss();
        // The starting state matches the transaction above: tab 0 is shown and its label is
        // highlighted.
        curPosition = 0;
        text1.setTextColor(getResources().getColor(R.color.app_main_color, null));
        text2.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
        text3.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
        text4.setTextColor(getResources().getColor(R.color.textcolor_dark, null));

    }

    private void changeFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each case shows one fragment, hides the other three and recolours the labels to match. A
        // value outside 0 to 3 matches no case, so an empty transaction is committed.
        switch (curPosition) {
            case 0:
                fragmentTransaction.show(firstFragment).hide(secondFragment).hide(threeFragment).hide(fourFragment);
                text1.setTextColor(getResources().getColor(R.color.app_main_color, null));
                text2.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text3.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text4.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                break;
            case 1:
                fragmentTransaction.hide(firstFragment).show(secondFragment).hide(threeFragment).hide(fourFragment);
                text1.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text2.setTextColor(getResources().getColor(R.color.app_main_color, null));
                text3.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text4.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                break;
            case 2:
                fragmentTransaction.hide(firstFragment).hide(secondFragment).show(threeFragment).hide(fourFragment);
                text1.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text2.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text3.setTextColor(getResources().getColor(R.color.app_main_color, null));
                text4.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                break;
            case 3:
                fragmentTransaction.hide(firstFragment).hide(secondFragment).hide(threeFragment).show(fourFragment);
                text1.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text2.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text3.setTextColor(getResources().getColor(R.color.textcolor_dark, null));
                text4.setTextColor(getResources().getColor(R.color.app_main_color, null));
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void startNextActivity(Class c, Bundle data) {
        Intent intent = new Intent(this, c);
        // With a null bundle the activity starts with no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        super.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

}
