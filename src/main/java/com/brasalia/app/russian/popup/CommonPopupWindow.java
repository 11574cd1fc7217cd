/*
 * Builds popup windows through a Builder that gathers layout, size, outside touch and dim level,
 * then inflates the layout, creates the window, dims the host activity and hands the view to a
 * listener for binding. The dimming is applied in builder(), before any show, and dismiss() sets
 * the activity back to full opacity; a context that is not an Activity gets no dimming either way.
 */
package com.brasalia.app.russian.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by its Builder, which dims the activity behind it to the builder's background
 * level, to be shown straight away; dismissing restores it.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context context;

    /**
     * Private: windows come only from Builder.builder().
     */
    private CommonPopupWindow(Context context, View view, int width, int height) {
        super(view, width, height);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // Alpha of the whole activity window: a level of 0.5 draws it at half opacity behind
            // the popup.
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /**
     * Hands the inflated layout to the caller, which binds its views.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * Left at 0 unless setWidthAndHeight is called.
         */
        private int width;
        private int height;
        private ViewInterface listener;
        private boolean outsideTouchable = true;
        /**
         * 1.0 leaves the activity undimmed.
         */
        private float backGroundLevel = 1.0f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public CommonPopupWindow builder() {
            // setView must be called first; with no root, the window's size comes from width and
            // height, not from the layout's root.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(context, view, width, height);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setWindowAlpha(backGroundLevel);
            if (listener != null) {
                // Runs before the window is returned, so views are bound before the caller shows
                // it.
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
