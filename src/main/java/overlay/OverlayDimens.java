package overlay;

/** Resource ids, each the R field of the same name. */
public final class OverlayDimens {
    public static final int rect_corner_radius = com.vk.tv.R.dimen.rect_corner_radius;

    private OverlayDimens() {
    }
}
