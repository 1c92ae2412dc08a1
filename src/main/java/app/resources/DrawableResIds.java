/*
 * Drawable resource ids: seven ascending numeric literals, followed by three entries taken from
 * the R class's drawable group.
 */
package app.resources;

public final class DrawableResIds {
    public static int drawableRef1 = 2131232896;
    public static int drawableRef2 = 2131232898;
    public static int drawableRef3 = 2131232899;
    public static int drawableRef4 = 2131232905;
    public static int drawableRef5 = 2131232907;
    public static int drawableRef6 = 2131232909;
    public static int drawableRef7 = 2131232934;
    /**
     * The left-hand field name is independent of the R name on the right; only the right-hand side
     * must match a drawable field in R for this to compile.
     */
    public static int packBackground = com.vk.tv.R.drawable.packBackground;
    public static int word_pack_suggestion_background = com.vk.tv.R.drawable.word_pack_suggestion_background;
    public static int word_pack_suggestion_markpack_background = com.vk.tv.R.drawable.word_pack_suggestion_markpack_background;
}
