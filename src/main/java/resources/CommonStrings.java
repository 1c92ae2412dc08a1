package resources;

/** Resource ids, each the R field of the same name. */
public final class CommonStrings {
    public static final int error = com.vk.tv.R.string.error;
    public static final int cancel = com.vk.tv.R.string.cancel;

    private CommonStrings() {
    }
}
