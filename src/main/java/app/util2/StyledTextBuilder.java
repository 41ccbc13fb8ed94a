/*
 * SpannableStringBuilder that appends text and styles it in one call, returning itself for
 * chaining. Bold spans go on the appended text or on given parts of it; colored spans go either on
 * the appended text or on keyword matches anywhere in the builder.
 */
package app.util2;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class StyledTextBuilder extends SpannableStringBuilder {

    public StyledTextBuilder appendBold(String text, String... parts) {
        int where = length();
        append(text);
        if (parts.length > 0) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    // Only the first occurrence of each part in text is bolded. A missing part
                    // gives indexOf -1, which puts index below where, so it is skipped. For
                    // example, with where 5, text Hi Bob and part Bob, the span covers 8 to 11.
                    int index = text.indexOf(part) + where;
                    if (index >= where) {
                        setSpan(new StyleSpan(Typeface.BOLD), index, index + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            setSpan(new StyleSpan(Typeface.BOLD), where, text.length() + where, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public StyledTextBuilder appendColored(String text, int color, String... keywords) {
        int where = length();
        if (text != null) {
            append(text);
        }
        // Keywords are searched in the whole builder, not just the new text, so matches in earlier
        // appends are highlighted too. Each match gets a background span and the search resumes
        // after it, so aa in aaa marks only 0 to 2.
        String chars = toString();
        if (keywords.length > 0) {
            for (String key : keywords) {
                if (!TextUtils.isEmpty(key)) {
                    int matchIndex = chars.indexOf(key);
                    while (matchIndex >= 0) {
                        int endIndex = matchIndex + key.length();
                        setSpan(new BackgroundColorSpan(color), matchIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        matchIndex = chars.indexOf(key, endIndex);
                    }
                }
            }
        } else {
            // Without keywords, the appended text from where to the end gets a foreground color
            // instead of a background.
            setSpan(new ForegroundColorSpan(color), where, chars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

}
