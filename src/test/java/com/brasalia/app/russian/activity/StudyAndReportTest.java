/*
 * Follows study progress from the home screen into StudyRussianActivity and back, the case of the
 * last word, and the report screen's submit and back buttons. Progress is kept in the
 * "CACHE_POSITION" preference, which both screens read. That is why one test can start near the
 * end of the list by setting it.
 */
package com.brasalia.app.russian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudyAndReportTest {

    private static String word(StudyRussianActivity study) {
        return ((TextView) study.findViewById(R.id.tv_russian)).getText().toString();
    }

    @Test
    public void studiedWordsBecomeTheHomeCountAndTheNextStudyStartsThere() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_start_study).performClick();
        StudyRussianActivity study = Robolectric.buildActivity(StudyRussianActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals("книга 书", word(study));
        // "Know" and "don't know" both move one word forward; three clicks lead from the first
        // word to "учитель 老师".
        study.findViewById(R.id.tv_know).performClick();
        study.findViewById(R.id.tv_no_know).performClick();
        study.findViewById(R.id.tv_know).performClick();
        assertEquals("учитель 老师", word(study));
        study.findViewById(R.id.top_view_back).performClick();
        assertTrue(study.isFinishing());

        // Pausing and resuming makes the home screen read the count again: three words studied.
        main.pause().resume();
        assertEquals("3", ((TextView) main.get().findViewById(R.id.tv_main_today_study_num)).getText().toString());
        // A fresh study screen opens at the word where the previous session stopped.
        assertEquals("учитель 老师", word(Robolectric.buildActivity(StudyRussianActivity.class).setup().get()));
    }

    @Test
    public void theLastWordStaysAndToastsThatAllIsLearnt() {
        // Starting at 28, one click reaches position 29, the last word, with no toast yet; the
        // next click stays on that word, toasts, and leaves the position at 29.
        SPUtils.put(RuntimeEnvironment.getApplication(), "CACHE_POSITION", 28);
        StudyRussianActivity study = Robolectric.buildActivity(StudyRussianActivity.class).setup().get();
        study.findViewById(R.id.tv_know).performClick();
        assertEquals("трудный 困难的", word(study));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        study.findViewById(R.id.tv_no_know).performClick();
        assertEquals("трудный 困难的", word(study));
        assertEquals("已全部学完", ShadowToast.getTextOfLatestToast());
        assertEquals(29, SPUtils.get(study, "CACHE_POSITION", 0));
    }

    @Test
    public void reportSubmitsThenClosesAndBackClosesAtOnce() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals("违法举报", ((TextView) report.findViewById(R.id.top_child_title)).getText().toString());
        report.findViewById(R.id.btn_send).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The screen closes 600 ms after submitting: not yet at 599 ms, but it has at 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertFalse(report.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(report.isFinishing());

        ReportActivity back = Robolectric.buildActivity(ReportActivity.class).setup().get();
        back.findViewById(R.id.top_view_back).performClick();
        assertTrue(back.isFinishing());
    }
}
