package strings;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    public static final int screen_title_group = com.vk.tv.R.string.screen_title_group;
    public static final int screen_title_user = com.vk.tv.R.string.screen_title_user;

    private StringRes() {
    }
}
