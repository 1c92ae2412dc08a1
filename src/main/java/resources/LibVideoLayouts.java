package resources;

/** Resource ids, each the R field of the same name. */
public final class LibVideoLayouts {
    public static final int inAppNotification = com.vk.tv.R.layout.inAppNotification;

    private LibVideoLayouts() {
    }
}
