package common;

/** Resource ids, each the R field of the same name. */
public final class CommonStrings {
    public static final int snackbarAction = com.vk.tv.R.string.snackbarAction;
    public static final int cancel = com.vk.tv.R.string.cancel;

    private CommonStrings() {
    }
}
