/*
 * Drives the lesson list and each lesson screen under Robolectric. openLesson taps a row, checks
 * that the started intent carries the lesson numbered one above the row, builds the lesson screen
 * from that intent, reads its title and word rows, then presses back. The test checks the 15 rows
 * and three lessons spread across the word list.
 */
package com.brasalia.app.russian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brasalia.app.russian.R;
import com.brasalia.app.russian.bean.CourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the lesson at that row of the list, as a tap does, and returns its title and words. */
    private static List<String> openLesson(TextListActivity list, int position) {
        ListView listView = list.findViewById(R.id.listview_class);
        // No row view is needed; position doubles as the id, as TextListAdapter's ids are
        // positions.
        listView.performItemClick(null, position, position);
        // Takes the intent off the queue, so each call sees only the start from its own tap.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TextListDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position + 1, ((CourseBean) intent.getSerializableExtra("CLICK_VALUE")).getCourseNumber());

        TextListDetailActivity lesson = Robolectric.buildActivity(TextListDetailActivity.class, intent).setup().get();
        RecyclerView words = lesson.findViewById(R.id.recycler_list);
        // Measure and layout make the RecyclerView create its rows; without them it has no
        // children. 4000 pixels is tall enough for every word of a lesson.
        words.measure(0, 0);
        words.layout(0, 0, 480, 4000);
        List<String> shown = new ArrayList<>();
        shown.add(text(lesson.getWindow().getDecorView(), R.id.top_child_title));
        for (int i = 0; i < words.getChildCount(); i++) {
            shown.add(text(words.getChildAt(i), R.id.tvIdom));
        }
        lesson.findViewById(R.id.top_view_back).performClick();
        assertTrue(lesson.isFinishing());
        return shown;
    }

    @Test
    public void listShowsFifteenLessonsEachOpeningItsOwnWords() {
        TextListActivity list = Robolectric.buildActivity(TextListActivity.class).setup().get();
        assertEquals("大学俄语", text(list.getWindow().getDecorView(), R.id.top_child_title));
        ListView listView = list.findViewById(R.id.listview_class);
        assertEquals(15, listView.getAdapter().getCount());
        View last = listView.getAdapter().getView(14, null, listView);
        assertEquals("Урок 15", text(last, R.id.tv_russian_name));
        assertEquals("第十五课", text(last, R.id.tv_chin_name));

        // Two words a lesson: row 0 gives entries 0 and 1, row 8 gives 16 and 17 (part two's
        // second and third words), and row 14 gives 28 and 29, the last two.
        assertEquals(List.of("Урок 1 第一课", "книга 书", "студент 大学生"), openLesson(list, 0));
        assertEquals(List.of("Урок 9 第九课", "писать 写", "говорить 说"), openLesson(list, 8));
        assertEquals(List.of("Урок 15 第十五课", "русский 俄罗斯的", "трудный 困难的"), openLesson(list, 14));

        list.findViewById(R.id.top_view_back).performClick();
        assertTrue(list.isFinishing());
    }
}
