package overlay;

/** Resource ids, each the R field of the same name. */
public final class OverlayIds {
    public static final int scale_text = com.vk.tv.R.id.scale_text;
    public static final int rotation_text = com.vk.tv.R.id.rotation_text;
    public static final int rect_view = com.vk.tv.R.id.rect_view;
    public static final int info_container = com.vk.tv.R.id.info_container;

    private OverlayIds() {
    }
}
