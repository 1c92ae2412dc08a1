package commonres;

/** Resource ids, each the R field of the same name. */
public final class CommonLayouts {
    public static final int error_view_with_image = com.vk.tv.R.layout.error_view_with_image;

    private CommonLayouts() {
    }
}
