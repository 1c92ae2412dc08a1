package resources;

/** Resource ids, each the R field of the same name. */
public final class ErrorStrings {
    public static final int title = com.vk.tv.R.string.title;

    private ErrorStrings() {
    }
}
