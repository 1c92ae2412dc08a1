/*
 * Collects drawable ids and one string id from R under one class.
 */
package video.quality;

/** Resource ids, each the R field of the same name. */
public final class DrataVanResources {
    public static final int spectatorsIcon = com.vk.tv.R.drawable.spectatorsIcon;
    public static final int spectatorsBackground = com.vk.tv.R.drawable.spectatorsBackground;
    public static final int shineGlow = com.vk.tv.R.drawable.shineGlow;
    public static final int shineDrawable = com.vk.tv.R.drawable.shineDrawable;
    public static final int fast_seek_arrow = com.vk.tv.R.drawable.fast_seek_arrow;
    /**
     * This value is read from R.string, unlike the drawable fields here, so it is a string
     * resource id.
     */
    public static final int hintIcon = com.vk.tv.R.string.hintIcon;
    public static final int topScrim = com.vk.tv.R.drawable.topScrim;
    public static final int bottomScrim = com.vk.tv.R.drawable.bottomScrim;

    /**
     * The constructor is private, so no instance is made.
     */
    private DrataVanResources() {
    }
}
