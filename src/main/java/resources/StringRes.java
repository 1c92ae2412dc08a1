package resources;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    public static final int vk_connect_error = com.vk.tv.R.string.vk_connect_error;
    public static final int connection_lost = com.vk.tv.R.string.connection_lost;
    public static final int identityCardTitle = com.vk.tv.R.string.identityCardTitle;
    public static final int identityCardDeleteError = com.vk.tv.R.string.identityCardDeleteError;

    private StringRes() {
    }
}
