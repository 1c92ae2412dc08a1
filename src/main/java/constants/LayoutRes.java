package constants;

/** Resource ids, each the R field of the same name. */
public final class LayoutRes {
    public static final int actionUserNotificationView = com.vk.tv.R.layout.actionUserNotificationView;

    private LayoutRes() {
    }
}
