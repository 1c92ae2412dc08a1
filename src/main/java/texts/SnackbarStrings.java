package texts;

/** Resource ids, each the R field of the same name. */
public final class SnackbarStrings {
    public static final int GAME_NOTIFICATION_TEXT = com.vk.tv.R.string.GAME_NOTIFICATION_TEXT;
    public static final int APP_NOTIFICATION_TEXT = com.vk.tv.R.string.APP_NOTIFICATION_TEXT;
    public static final int ACTION_TEXT = com.vk.tv.R.string.ACTION_TEXT;

    private SnackbarStrings() {
    }
}
