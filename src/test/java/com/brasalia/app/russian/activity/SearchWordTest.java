/*
 * Drives the search screen under Robolectric by setting the search text or clicking its controls,
 * then checks the listed rows, the clear cross, a toast, the soft keyboard and whether the screen
 * finishes. The type helper returns the texts of the rows the list shows after a given input. Each
 * test gets a fresh activity from setUp.
 */
package com.brasalia.app.russian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brasalia.app.russian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {

    private SearchWordActivity activity;
    private EditText searchEt;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are looked up.
        activity = Robolectric.buildActivity(SearchWordActivity.class).setup().get();
        searchEt = activity.findViewById(R.id.et_top_search);
    }

    private List<String> type(String text) {
        searchEt.setText(text);
        // Runs the work that the text change posted to the main looper; without it the list could
        // still hold the rows of the previous text.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler__search_list);
        // Under Robolectric a RecyclerView attaches no row views until it is measured and laid
        // out, and only attached children are read below, so the box is made far taller than the
        // short result lists here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text is read from its tvIdom view, so the row layout has to keep that id.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvIdom)).getText().toString());
        }
        return rows;
    }

    private boolean keyboardShown() {
        // Reads the shadow input method manager's record of whether soft input was shown, not a
        // real keyboard.
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void typingListsEveryEntryOfBothWordListsThatContainsTheText() {
        // Both entries share the Chinese text, and "кни" hits only the one entry that contains it,
        // so matching looks inside entries from either side.
        assertEquals(List.of("работа 工作", "работать 工作"), type("工作"));
        assertEquals(List.of("книга 书"), type("кни"));
        // The cross becomes visible as soon as the field holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_cross).getVisibility());
    }

    @Test
    public void aTextThatMatchesNothingShowsOneRowSayingSo() {
        // The capital "К" finds no entry, so matching is case-sensitive, and a miss still yields
        // one row holding the no-match message.
        assertEquals(List.of("没匹配到合适的关键词"), type("Книга"));
    }

    @Test
    public void crossClearsTheTextAndHidesItself() {
        type("书");
        activity.findViewById(R.id.view_cross).performClick();
        assertEquals("", searchEt.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_cross).getVisibility());
        // An empty text lists no rows at all, which differs from the single message row of a text
        // that matches nothing.
        assertEquals(List.of(), type(""));
    }

    @Test
    public void searchingAnEmptyFieldToasts() {
        // Two spaces count as empty for the search button.
        searchEt.setText("  ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheFieldShowsTheKeyboardAndBackClosesItAndTheScreen() {
        searchEt.setText("слово");
        // The cursor is hidden first so that the assertion below proves the click turns it back
        // on.
        searchEt.setCursorVisible(false);
        searchEt.performClick();
        assertTrue(searchEt.isCursorVisible());
        assertTrue(searchEt.hasFocus());
        // 5 is the length of "слово", so the click puts the caret after the last character.
        assertEquals(5, searchEt.getSelectionStart());
        assertTrue(keyboardShown());

        activity.findViewById(R.id.view_search_back).performClick();
        assertFalse(keyboardShown());
        assertTrue(activity.isFinishing());
    }
}
