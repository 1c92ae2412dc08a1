/*
 * Dimension resource ids: five fixed literals in ascending order, then three read from the R
 * class's dimen entries; all are static but not final, so any code may reassign them.
 */
package app.resources;

public final class DimenResIds {
    public static int dimenRef1 = 2131166708;
    public static int dimenRef2 = 2131166709;
    public static int dimenRef3 = 2131166712;
    public static int dimenRef4 = 2131166713;
    public static int dimenRef5 = 2131166717;
    public static int suggestionsSpacing = com.vk.tv.R.dimen.suggestionsSpacing;
    public static int suggestionsLeftRightPadding = com.vk.tv.R.dimen.suggestionsLeftRightPadding;
    public static int moreButtonDrawablePadding = com.vk.tv.R.dimen.moreButtonDrawablePadding;
}
