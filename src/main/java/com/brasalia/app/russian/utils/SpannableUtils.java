package com.brasalia.app.russian.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    /**
     * content with the first occurrence of part1 and of part2 in the colour colorRes. content must
     * contain both.
     */
    public static SpannableString useSpannable(Context context, String content, String part1, String part2, int colorRes) {
        SpannableString str = new SpannableString(content);
        int color = context.getResources().getColor(colorRes, null);
        for (String part : new String[]{part1, part2}) {
            int start = content.indexOf(part);
            str.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }
}
