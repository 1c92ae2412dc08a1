package errorres;

/** Resource ids, each the R field of the same name. */
public final class ErrorStrings {
    public static final int commonError = com.vk.tv.R.string.commonError;

    private ErrorStrings() {
    }
}
