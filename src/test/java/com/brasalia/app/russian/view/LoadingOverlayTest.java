/*
 * Checks the loading overlay that a screen places over its baseLayoutView, with ReportActivity as
 * the host. Adding puts the overlay in as the last child with a black or white animation chosen by
 * the flag. Adding again only swaps the drawable, and removing takes the overlay away and clears
 * the flag.
 */
package com.brasalia.app.russian.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.activity.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingOverlayTest {

    @Test
    public void aScreenShowsAsksAndRemovesTheLoadingOverlay() {
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertFalse(screen.isLoadingAnimFlag());

        screen.addLoadingAnim(true);
        assertTrue(screen.isLoadingAnimFlag());
        // The overlay is the last child of the base layout.
        View overlay = screen.baseLayoutView.getChildAt(screen.baseLayoutView.getChildCount() - 1);
        ImageView image = overlay.findViewById(R.id.loading);
        assertEquals(R.drawable.loadinganim_black, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("加载中", ((TextView) overlay.findViewById(R.id.textview_loading)).getText().toString());

        int children = screen.baseLayoutView.getChildCount();
        screen.addLoadingAnim(false);
        // A second add inserts no new child; it reuses the overlay and only changes its drawable
        // from black to white.
        assertEquals(children, screen.baseLayoutView.getChildCount());
        assertEquals(R.drawable.loadinganim_white, shadowOf(image.getDrawable()).getCreatedFromResId());

        screen.removeLoadingAnim();
        assertFalse(screen.isLoadingAnimFlag());
        assertNull(screen.findViewById(R.id.loading));
    }

    @Test
    public void aLayoutWithoutTheBaseLayoutLeavesTheOverlayOut() {
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Replacing the content with a plain TextView leaves baseLayoutView null, after which
        // adding and removing the overlay do nothing and throw nothing.
        screen.setContentView(new TextView(screen));
        assertNull(screen.baseLayoutView);
        screen.addLoadingAnim(true);
        screen.removeLoadingAnim();
        assertNull(screen.findViewById(R.id.loading));
    }
}
