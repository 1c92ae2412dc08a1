/*
 * Holds two integer resource ids, each assigned once in a static initializer.
 */
package app.ids;

public final class ResIds {

    public static final int iconResId;
    public static final int tintColorResId;

    static {
        iconResId = 2131428492;
        tintColorResId = 2131428497;
    }

}
