/*
 * Offers three string helpers for log output. logError writes content at error level unless it is
 * null or empty. copyOrEmpty returns a copy, or an empty string. maskAlternate hides every second
 * letter, digit or CJK character.
 */
package app.text;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogMasker {
    /**
     * Each character is matched on its own, so a character matches only if it is an ASCII digit,
     * an ASCII letter or a CJK ideograph in the given range.
     */
    public final static Pattern CHARACTER_PATTERN = Pattern.compile("[0-9]*[a-zA-Z]*[\u4E00-\u9FA5]*");

    public static void logError(String TAG, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.e(TAG, copyOrEmpty(content));
    }

    public static String maskAlternate(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        final int sourceLength = source.length();
        // A single character is always fully masked, even one the pattern would not match.
        if (1 == sourceLength) {
            return String.valueOf('*');
        } else {
            int maskIndex = 0;
            final StringBuilder temp = new StringBuilder(sourceLength);
            for (int i = 0; i < sourceLength; i++) {
                char character = '*';
                final char chr = source.charAt(i);
                final Matcher matcher = CHARACTER_PATTERN.matcher(String.valueOf(chr));
                if (matcher.matches()) {
                    // maskIndex counts only matching characters: odd counts keep the character and
                    // even counts write '*'. For example, "ab-cd" gives "a*-c*", and the hyphen is
                    // kept and not counted.
                    final int sequence = ++maskIndex;
                    temp.append(sequence % 2 == 0 ? character : chr);
                } else {
                    temp.append(chr);
                }
            }
            return temp.toString();
        }

    }

    public static String copyOrEmpty(String content) {
        // 512 is only the initial buffer size; longer content is still copied in full.
        final int capacity = 512;
        final StringBuilder result = new StringBuilder(capacity);
        if (TextUtils.isEmpty(content)) {
            return result.toString();
        } else {
            result.append(content);
            return result.toString();
        }
    }


}
