package com.brasalia.app.russian.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The pull-to-refresh container whose reference a WebHelper keeps for its request.
 */
public class XRefreshView extends LinearLayout {

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
