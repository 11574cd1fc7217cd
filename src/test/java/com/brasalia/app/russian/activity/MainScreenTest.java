/*
 * Exercises MainActivity under Robolectric: its four bottom tabs, the home tab's banner, stored
 * study count and entry points, the article screen, the web tab and the mine tab. Each test starts
 * from a fresh activity built in setUp, and taps are checked through the intent the click starts,
 * read from the activity's shadow.
 */
package com.brasalia.app.russian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.utils.SPUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * TABS, LABELS and PARTS are parallel: index i holds one tab's button, its label and its
     * fragment container.
     */
    private static final int[] TABS = {R.id.foot_layout1, R.id.foot_layout2, R.id.foot_layout3, R.id.foot_layout4};
    private static final int[] LABELS = {R.id.foot_layout1_text, R.id.foot_layout2_text, R.id.foot_layout3_text,
            R.id.foot_layout4_text};
    private static final int[] PARTS = {R.id.fragment_layout_part1, R.id.fragment_layout_part2,
            R.id.fragment_layout_part3, R.id.fragment_layout_part4};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The controller is kept so a test can pause and resume the same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Pops the next started intent; null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragmentAndColoursItsLabel() {
        int main = activity.getColor(R.color.app_main_color);
        int dark = activity.getColor(R.color.textcolor_dark);
        // Each tab is chosen once, last to first; after each tap only the chosen tab's fragment
        // may be visible and only its label may be in the main colour, the rest dark.
        for (int chosen = 3; chosen >= 0; chosen--) {
            activity.findViewById(TABS[chosen]).performClick();
            // Applies the committed fragment transactions now, so visibility reflects the tap.
            activity.getSupportFragmentManager().executePendingTransactions();
            for (int i = 0; i < 4; i++) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(PARTS[i]);
                assertEquals(i == chosen, fragment.isVisible());
                assertEquals(i == chosen ? main : dark, ((TextView) activity.findViewById(LABELS[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void homeShowsTheBannerAndTheStoredStudyCountOnEveryResume() {
        Banner banner = activity.findViewById(R.id.banner);
        assertEquals(1, banner.getRealCount());
        // ViewPager2's first child is its inner RecyclerView; measuring and laying it out creates
        // the page views to inspect.
        RecyclerView pages = (RecyclerView) ((ViewPager2) banner.getViewPager2()).getChildAt(0);
        pages.measure(0, 0);
        pages.layout(0, 0, 480, 300);
        ImageView image = (ImageView) pages.getChildAt(0);
        assertEquals(R.mipmap.swipers01, shadowOf(image.getDrawable()).getCreatedFromResId());

        TextView count = activity.findViewById(R.id.tv_main_today_study_num);
        // Nothing is stored yet, so the count starts at 0.
        assertEquals("0", count.getText().toString());
        SPUtils.put(activity, "CACHE_POSITION", 7);
        // The count changes only after pause and resume, so it is read on each resume, not once at
        // creation.
        controller.pause().resume();
        assertEquals("7", count.getText().toString());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        assertOpens(SearchWordActivity.class, click(R.id.rl_main_search));
        assertOpens(TextListActivity.class, click(R.id.tv_main_mid_look));
        assertOpens(StudyRussianActivity.class, click(R.id.tv_start_study));
        int[] articles = {R.id.rl_main_origin, R.id.rl_main_study, R.id.rl_main_article};
        for (int i = 0; i < 3; i++) {
            Intent intent = click(articles[i]);
            assertOpens(DescActivity.class, intent);
            // The three article entries pass VALUE 1, 2 and 3 in that order.
            assertEquals(i + 1, intent.getIntExtra("VALUE", 0));
        }
    }

    @Test
    public void articleScreenShowsTheChosenArticleAndCloses() {
        String[] titles = {"俄语的起源与发展", "如何学好俄语", "俄语文章的写作技巧"};
        for (int i = 0; i < 3; i++) {
            Intent intent = new Intent(activity, DescActivity.class).putExtra("VALUE", i + 1);
            DescActivity desc = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) desc.findViewById(R.id.top_child_title)).getText().toString());
            // Only the length is checked, as a sign that the article body was set.
            assertTrue(((TextView) desc.findViewById(R.id.tv_content)).getText().length() > 200);
            desc.findViewById(R.id.top_view_back).performClick();
            assertTrue(desc.isFinishing());
        }
    }

    @Test
    public void webTabLoadsItsPageAndKeepsLinksInside() {
        activity.findViewById(R.id.foot_layout3).performClick();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://nlr.ru/", shadowOf(webView).getLastLoadedUrl());
        // true tells the WebView the client handled the link; the next check shows the client
        // loaded it in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://nlr.ru/about"));
        assertEquals("https://nlr.ru/about", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_part2).getView());
    }

    @Test
    public void mineTabOpensReportAgreementAndPolicy() {
        activity.findViewById(R.id.foot_layout4).performClick();
        assertOpens(ReportActivity.class, click(R.id.rl_report));
        Intent agent = click(R.id.rl_agent);
        assertOpens(AgentAndPolicyActivity.class, agent);
        // The AgentAndPolicy extra picks the document: useragent or privacypolicy.
        assertEquals("useragent", agent.getStringExtra("AgentAndPolicy"));
        Intent policy = click(R.id.rl_policy);
        assertOpens(AgentAndPolicyActivity.class, policy);
        assertEquals("privacypolicy", policy.getStringExtra("AgentAndPolicy"));
        activity.findViewById(R.id.rl_about_us).performClick();
        // The application's shadow records starts from any context, so null shows that About us
        // started no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
