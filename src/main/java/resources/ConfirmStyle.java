package resources;

/** Resource ids, each the R field of the same name. */
public final class ConfirmStyle {
    public static final int phonePermissions = com.vk.tv.R.style.phonePermissions;

    private ConfirmStyle() {
    }
}
