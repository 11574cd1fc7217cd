/*
 * Shows a fixed web page inside a tab. It inflates a layout that holds a WebView, loads the page,
 * and installs a client so that links open in the same WebView rather than leaving the app. The
 * hosting MainActivity is kept in a field, but nothing in this class reads it.
 */
package com.brasalia.app.russian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.activity.MainActivity;

public class ThreeFragment extends Fragment {

    private View layoutView;
    private MainActivity mainActivity;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_three, null);
        init();
        return layoutView;
    }

    private void init() {
        webView = layoutView.findViewById(R.id.webView);
        // The address is fixed in code, and the page is loaded each time the view is created.
        webView.loadUrl("https://nlr.ru/");//加载url
        //使用自己的webview组件来响应Url加载事件，而不是使用默认浏览器器加载页面
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new address in the same WebView and returning true tells the WebView
                // that the navigation has been handled, so no outside browser is started.
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast without a check; the host must be MainActivity.
        mainActivity = (MainActivity) getActivity();
    }
}
