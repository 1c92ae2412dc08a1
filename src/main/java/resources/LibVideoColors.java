package resources;

/** Resource ids, each the R field of the same name. */
public final class LibVideoColors {
    public static final int coverOverlayBlurred = com.vk.tv.R.color.coverOverlayBlurred;
    public static final int coverOverlay = com.vk.tv.R.color.coverOverlay;

    private LibVideoColors() {
    }
}
