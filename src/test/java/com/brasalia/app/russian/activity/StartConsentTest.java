/*
 * Checks StartActivity's first-start consent flow: the delayed popup, its two links, agreeing,
 * declining, leaving before the popup is due, the application connecting once consent is stored,
 * and the agreement and policy screen. Consent lives in the "FIRST_START_APP" preference, which
 * defaults to true until the user agrees. Whether a connection was set up is read from the static
 * PeepUtils.okHttpClient. startAndWaitForPopup pins the popup's delay between 1400 and 1500 ms of
 * main-looper time.
 */
package com.brasalia.app.russian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasalia.app.russian.PeepApplication;
import com.brasalia.app.russian.R;
import com.brasalia.app.russian.utils.PeepUtils;
import com.brasalia.app.russian.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartConsentTest {

    private StartActivity activity;

    @Before
    public void setUp() {
        // The client is a static field, so it is cleared before each test; otherwise the null
        // assertions could see a client left by an earlier test.
        PeepUtils.okHttpClient = null;
    }

    private PopupWindow startAndWaitForPopup() {
        // The shadow application keeps the latest popup across activity builds, so the popup is
        // recorded first and a changed value proves that a new one appeared.
        PopupWindow before = latestPopup();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing new is shown at 1400 ms, but one is showing 100 ms later, which puts the delay
        // above 1400 ms and at most 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(before, latestPopup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = latestPopup();
        assertNotEquals(before, popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsThePopupWhoseLinksOpenTheAgreementAndThePolicy() {
        PopupWindow popup = startAndWaitForPopup();
        // The window is dimmed to half alpha while the popup shows; declining restores 1.0.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.001f);
        TextView content = popup.getContentView().findViewById(R.id.tv_prompt_content);
        Spanned text = (Spanned) content.getText();
        int color = activity.getColor(R.color.app_main_color);
        // The links are paired by index with the titles, so the agreement span must come before
        // the policy span.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"《用户协议》", "《隐私政策》"};
        String[] kinds = {"useragent", "privacypolicy"};
        for (int i = 0; i < 2; i++) {
            int start = text.toString().indexOf(titles[i]);
            // Each title is six characters long including its brackets, so the colored span is
            // looked up across exactly the title's range.
            ForegroundColorSpan[] colored = text.getSpans(start, start + 6, ForegroundColorSpan.class);
            assertEquals(color, colored[0].getForegroundColor());
            assertEquals(start, text.getSpanStart(links[i]));
            // Clicking a link opens AgentAndPolicyActivity with the kind under the
            // "AgentAndPolicy" extra, and the start screen stays open.
            links[i].onClick(content);
            Intent intent = nextStarted();
            assertEquals(AgentAndPolicyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(kinds[i], intent.getStringExtra("AgentAndPolicy"));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeingStoresConsentConnectsAndOpensTheMainScreen() {
        PopupWindow popup = startAndWaitForPopup();
        popup.getContentView().findViewById(R.id.tv_prompt_agree).performClick();

        // Agreeing stores false, which the later start reads to skip the popup.
        assertEquals(false, SPUtils.get(activity, "FIRST_START_APP", true));
        assertNotNull(PeepUtils.okHttpClient);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A later start skips the popup.
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No looper time passes here, so a start that already has consent goes to the main screen
        // without the popup delay.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningOpensTheMainScreenAndAsksAgainNextTime() {
        PopupWindow popup = startAndWaitForPopup();
        popup.getContentView().findViewById(R.id.tv_prompt_no).performClick();

        assertFalse(popup.isShowing());
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Declining leaves the preference at its default and creates no client, so the next start
        // below shows the popup again.
        assertEquals(true, SPUtils.get(activity, "FIRST_START_APP", true));
        assertNull(PeepUtils.okHttpClient);

        startAndWaitForPopup();
    }

    @Test
    public void leavingBeforeThePopupIsDueShowsNoPopup() {
        PopupWindow before = latestPopup();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // Finishing and destroying at 1000 ms and then idling to 2000 ms passes the time the popup
        // would be due, yet no new popup appears, so the pending show does nothing once the screen
        // has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(before, latestPopup());
    }

    @Test
    public void theApplicationConnectsOnStartOnceConsentIsStored() {
        PeepApplication application = (PeepApplication) RuntimeEnvironment.getApplication();
        // onCreate is called directly twice: the first call, with no stored consent, sets up no
        // client, and the second call, after consent is stored, creates it and records the
        // application.
        application.onCreate();
        assertNull(PeepUtils.okHttpClient);

        SPUtils.put(application, "FIRST_START_APP", false);
        application.onCreate();
        assertNotNull(PeepUtils.okHttpClient);
        assertEquals(application, PeepApplication.curPeepApplication);
    }

    @Test
    public void agreementAndPolicyScreenShowsTheChosenTextAndCloses() {
        String[] kinds = {"useragent", "privacypolicy"};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentAndPolicyActivity.class)
                    .putExtra("AgentAndPolicy", kinds[i]);
            AgentAndPolicyActivity screen = Robolectric.buildActivity(AgentAndPolicyActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.top_child_title)).getText().toString());
            // More than 1000 characters shows that the full text was loaded, not just a title.
            assertTrue(((TextView) screen.findViewById(R.id.tv_agent_and_policy)).getText().length() > 1000);
            screen.findViewById(R.id.top_view_back).performClick();
            assertTrue(screen.isFinishing());
        }
        // Without the extra, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(AgentAndPolicyActivity.class).setup().get().isFinishing());
    }
}
