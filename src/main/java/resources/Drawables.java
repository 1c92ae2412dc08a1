/*
 * Groups drawable ids as static int constants; nothing here loads, caches or chooses between them,
 * and the private constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class Drawables {
    public static final int previewBackground = com.vk.tv.R.drawable.previewBackground;
    public static final int playPauseBackground = com.vk.tv.R.drawable.playPauseBackground;
    public static final int play = com.vk.tv.R.drawable.play;
    public static final int pause = com.vk.tv.R.drawable.pause;
    public static final int textBackground = com.vk.tv.R.drawable.textBackground;
    public static final int soundOnlyIcon = com.vk.tv.R.drawable.soundOnlyIcon;
    /**
     * Drawables loaded from the same id share constant state, so call mutate() before tinting or
     * changing one copy on its own.
     */
    public static final int buttonBackground = com.vk.tv.R.drawable.buttonBackground;
    public static final int passwordErrorBackground = com.vk.tv.R.drawable.passwordErrorBackground;
    public static final int sharedActionIcon = com.vk.tv.R.drawable.sharedActionIcon;
    public static final int qrSideSheetIcon = com.vk.tv.R.drawable.qrSideSheetIcon;
    /**
     * These two logo ids sit side by side; this class holds no code that chooses between them, so
     * callers pick the id.
     */
    public static final int splashLogoRu = com.vk.tv.R.drawable.splashLogoRu;
    public static final int splashLogo = com.vk.tv.R.drawable.splashLogo;
    public static final int restrictionPlaceholder = com.vk.tv.R.drawable.restrictionPlaceholder;

    private Drawables() {
    }
}
