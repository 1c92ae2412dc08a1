package overlay;

/** Resource ids, each the R field of the same name. */
public final class OverlayLayouts {
    public static final int transform_overlay_view = com.vk.tv.R.layout.transform_overlay_view;

    private OverlayLayouts() {
    }
}
