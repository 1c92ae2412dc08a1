/*
 * Collects eight drawable ids as static constants, so callers can refer to them through this one
 * class.
 */
package drawables;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int iconO = com.vk.tv.R.drawable.iconO;
    public static final int iconP = com.vk.tv.R.drawable.iconP;
    public static final int iconI = com.vk.tv.R.drawable.iconI;
    public static final int iconJ = com.vk.tv.R.drawable.iconJ;
    public static final int iconL = com.vk.tv.R.drawable.iconL;
    public static final int iconDB = com.vk.tv.R.drawable.iconDB;
    public static final int iconDA = com.vk.tv.R.drawable.iconDA;
    public static final int iconK = com.vk.tv.R.drawable.iconK;

    /**
     * The private constructor leaves only the static ids usable.
     */
    private DrawableIds() {
    }
}
