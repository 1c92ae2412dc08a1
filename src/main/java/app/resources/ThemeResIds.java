/*
 * Holds five theme resource ids with consecutive values, 2131951670 through 2131951674.
 */
package app.resources;

public final class ThemeResIds {
    public static int themeRef1 = 2131951670;
    public static int themeRef2 = 2131951671;
    public static int themeRef3 = 2131951672;
    public static int themeRef4 = 2131951673;
    public static int themeRef5 = 2131951674;
}
