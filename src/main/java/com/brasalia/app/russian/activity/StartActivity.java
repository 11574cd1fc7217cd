/*
 * Serves as the launch screen and first-run consent gate. A stored flag, true by default, decides
 * between going straight to MainActivity and showing a consent popup after a delay. The popup text
 * carries two clickable titles that open AgentAndPolicyActivity with a key naming which document
 * to show. Agreeing stores the flag as false and calls PeepUtils.initCon before moving on;
 * refusing moves on without storing it, so the popup returns at the next launch.
 */
package com.brasalia.app.russian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brasalia.app.russian.ActionBarActivity;
import com.brasalia.app.russian.PeepApplication;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.config.SPKeyConfig;
import com.brasalia.app.russian.popup.CommonPopupWindow;
import com.brasalia.app.russian.utils.PeepUtils;
import com.brasalia.app.russian.utils.SPUtils;
import com.brasalia.app.russian.utils.SpannableUtils;

public class StartActivity extends ActionBarActivity implements CommonPopupWindow.ViewInterface {
    /**
     * Must contain both bracketed titles exactly, because getChildView finds the span ranges with
     * indexOf. A missing title gives -1, and setSpan would then fail.
     */
    private String content = "我们将通过《用户协议》和《隐私政策》，帮助您了解我们为您提供的服务、我们如何处理个人信息以及您享有的权利。我们会严格按照相关法律要求，采取各种安全措施来保护您的个人信息。我们会经过您的同意之后收集，目的是对第三方SDK进行初始化，以便相关功能的正常使用，初始化可能会收集MAC地址，IMEI，IP，软件安装列表等";
    private CommonPopupWindow popupWindow;
    private Handler popupHandler;
    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        boolean isFrist = (boolean) SPUtils.get(StartActivity.this, SPKeyConfig.FIRST_START_APP, true);
        if (isFrist) {
            // The popup appears 1500 ms after this screen starts, on the thread that created the
            // Handler. onDestroy removes the message if the screen closes first.
            popupHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    showPopup();
                    // Returning false lets the Handler's own handleMessage run as well; for a
                    // plain Handler that does nothing.
                    return false;
                }
            });
            popupHandler.sendEmptyMessageDelayed(0, 1500);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    private void showPopup(){
        // Prevents a second popup from being stacked while one is already on screen.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_start_prompt)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .setBackGroundLevel(0.5f)
                .builder();
        popupWindow.showAtLocation((View) findViewById(R.id.fl_start_layout), Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // CommonPopupWindow hands back the view together with its layout id. Only the start prompt
        // layout is wired here.
        if(layoutResId == R.layout.popup_start_prompt) {
            TextView tv_prompt_agree = view.findViewById(R.id.tv_prompt_agree);
            tv_prompt_agree.setOnClickListener(v -> {
                // Consent is stored before initCon and the jump, so the next launch goes straight
                // to MainActivity.
                SPUtils.put(StartActivity.this, SPKeyConfig.FIRST_START_APP, false);
                PeepUtils.initCon(PeepApplication.curPeepApplication);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
            TextView tv_prompt_no = view.findViewById(R.id.tv_prompt_no);
            // Refusal leaves FIRST_START_APP true and skips initCon.
            tv_prompt_no.setOnClickListener(v -> {
                popupWindow.dismiss();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
            TextView textView = view.findViewById(R.id.tv_prompt_content);
            SpannableString str = SpannableUtils.useSpannable(StartActivity.this, content, "《用户协议》","《隐私政策》",R.color.app_main_color);
            // The span covers the title with its brackets. 《 plus four characters plus 》 is 6
            // characters, so indexOf(title) + 6 ends right after 》.
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Bundle data = new Bundle();
                    data.putString("AgentAndPolicy", "useragent");
                    startNextActivity(AgentAndPolicyActivity.class, data,false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the link text free of an underline.
                    ds.setUnderlineText(false);
                }
            }, content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Bundle data = new Bundle();
                    data.putString("AgentAndPolicy", "privacypolicy");
                    startNextActivity(AgentAndPolicyActivity.class, data,false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what makes taps on a ClickableSpan fire. The transparent
            // highlight hides the colour flash on tap.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(str);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupHandler is null when the flag was false, because it is only created on a first run.
        if (popupHandler != null) {
            popupHandler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
