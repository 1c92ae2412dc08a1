package commonui;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int bottom_sheet_buttons = com.vk.tv.R.layout.bottom_sheet_buttons;
    public static final int user_notification_view = com.vk.tv.R.layout.user_notification_view;

    private LayoutIds() {
    }
}
