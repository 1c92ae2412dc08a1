package ids;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int musicToggler = com.vk.tv.R.layout.musicToggler;
    public static final int musicActionButton = com.vk.tv.R.layout.musicActionButton;

    private LayoutIds() {
    }
}
