package commonres;

/** Resource ids, each the R field of the same name. */
public final class CommonStrings {
    public static final int cancel = com.vk.tv.R.string.cancel;
    public static final int CLOSE_BUTTON = com.vk.tv.R.string.CLOSE_BUTTON;
    public static final int close = com.vk.tv.R.string.close;

    private CommonStrings() {
    }
}
