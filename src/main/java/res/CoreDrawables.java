package res;

/** Resource ids, each the R field of the same name. */
public final class CoreDrawables {
    public static final int videoPlaceholder = com.vk.tv.R.drawable.videoPlaceholder;
    public static final int videoOverlay = com.vk.tv.R.drawable.videoOverlay;
    public static final int durationBackground = com.vk.tv.R.drawable.durationBackground;

    private CoreDrawables() {
    }
}
