/*
 * Checks under Robolectric that the app starts as PeepApplication, that the launcher entry is
 * StartActivity, and that StartActivity comes up with its layout, its theme, no action bar and the
 * app's main colour as colorPrimary.
 */
package com.brasalia.app.russian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.brasalia.app.russian.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensStartActivityWithItsLayoutAndTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof PeepApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume with the launcher intent.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.fl_start_layout));
        // The base layout field must be filled by the end of setup.
        assertNotNull(activity.baseLayoutView);
        assertEquals(R.style.Theme_VestRussianFront, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        // null means the theme supplies no action bar.
        assertNull(activity.getSupportActionBar());
        TypedValue colorPrimary = new TypedValue();
        // Resolving follows references to the final colour, which must equal app_main_color.
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, colorPrimary, true);
        assertEquals(activity.getColor(R.color.app_main_color), colorPrimary.data);
    }
}
