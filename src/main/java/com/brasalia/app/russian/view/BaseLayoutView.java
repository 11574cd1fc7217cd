package com.brasalia.app.russian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brasalia.app.russian.R;

/**
 * Root of each activity layout (id baselayout). It can lay the loading overlay, layout_loading,
 * over its content.
 */
public class BaseLayoutView extends FrameLayout {

    private View loadingView;

    public BaseLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoadingAnimFlag() {
        return loadingView != null;
    }

    /**
     * flag: the dark image, else the light one.
     */
    public void addLoadingAnim(boolean flag) {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this, false);
            addView(loadingView);
        }
        ImageView image = loadingView.findViewById(R.id.loading);
        image.setImageResource(flag ? R.drawable.loadinganim_black : R.drawable.loadinganim_white);
    }

    public void removeLoadingAnim() {
        removeView(loadingView);
        loadingView = null;
    }
}
