package strings;

/** Resource ids, each the R field of the same name. */
public final class CommonStrings {
    public static final int genericError = com.vk.tv.R.string.genericError;
    public static final int cancel = com.vk.tv.R.string.cancel;

    private CommonStrings() {
    }
}
