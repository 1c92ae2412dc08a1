/*
 * Forces a TextView to redraw its text by reaching the hidden editor object through reflection,
 * calling its display-list invalidation, then invalidating the view. Reflected members are looked
 * up once and cached in static fields for later calls.
 */
package com.vk.emoji;

import android.os.Build;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EditorReflection {

    public static Field editorField;
    public static Method invalidateMethod;

    public static Object getEditor(TextView textView) throws Exception {
        // Above API 29 no reflection is tried; null tells refreshTextView to use a plain
        // invalidate.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return null;
        }
        if (editorField == null) {
            editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
        }
        return editorField.get(textView);
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Forces a re-draw of the TextView
     *
     * @param textView text view to redraw
     */
    public static void refreshTextView(TextView textView) {
        if (textView == null) {
            return;
        }
        try {
            Object editor = getEditor(textView);
            if (editor == null) {
                textView.invalidate();
            } else {
                invokeInvalidate(editor);
                textView.invalidate();
            }
        } catch (Exception e) {
            // On any reflection failure, toggling enabled off and back on makes the view refresh
            // itself; this is skipped when the manufacturer string matches.
            if (!isHuawei()) {
                boolean enabled = textView.isEnabled();
                textView.setEnabled(!enabled);
                textView.setEnabled(enabled);
            }
        }
    }

    public static void invokeInvalidate(Object editor) throws Exception {
        // The cached method comes from the first editor's runtime class and is reused for every
        // later editor.
        if (invalidateMethod == null) {
            invalidateMethod = editor.getClass().getDeclaredMethod("invalidateTextDisplayList");
            invalidateMethod.setAccessible(true);
        }
        invalidateMethod.invoke(editor);
    }
}
