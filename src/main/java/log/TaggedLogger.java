package log;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

/**
 Per-class logger which weights performance of repeated conditional log
 calls by doing ({@link Log#isLoggable(String, int)}) check only once.

 Allows to specify prefix which precedes all messages.
 */
public class TaggedLogger {
    public final String prefix;
    public final String tag;
    public final int level;
    public final GmsLogger helper;

    // cache the level that we found to be activated
    public TaggedLogger(String tag, String... values) {
        prefix = values.length == 0 ? "" : buildBracketedString(values);
        this.tag = tag;
        helper = new GmsLogger(tag);

        // check properties to find desired log level
        // start at VERBOSE, since we want to find the lowest one possible
        int l = Log.VERBOSE;
        // If no level from VERBOSE to ASSERT is loggable, level ends at ASSERT + 1, so isLoggable
        // is false for every level.
        while (l <= Log.ASSERT && !Log.isLoggable(tag, l))
            ++l;
        level = l;
    }

    public boolean isLoggable(int level) {
        // Example: a cached INFO makes DEBUG false and WARN true; the tag is not checked again.
        return this.level <= level;
    }

    // take varargs strings and surround in brackets
    private static String buildBracketedString(String[] values) {
        // Example: values "a", "b" give "[a,b] ", with a trailing space before the message.
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0, cnt = values.length; i < cnt; i++) {
            String s = values[i];
            if (sb.length() > 1)
                sb.append(",");
            sb.append(s);
        }
        sb.append("] ");
        return sb.toString();
    }

    public void debug(String format, Object... args) {
        if (isLoggable(Log.DEBUG))
            Log.d(tag, format(format, args));
    }

    public String format(String format, Object... args) {
        // With no args the format is returned unchanged, so a literal % is not interpreted;
        // Locale.US keeps number formatting fixed.
        String result = args == null || args.length <= 0 ? format
                : String.format(Locale.US, format, args);
        return prefix.concat(result);
    }
}
