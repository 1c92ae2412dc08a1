package videoerrors;

/** Resource ids, each the R field of the same name. */
public final class VideoErrorStrings {
    public static final int loadingError = com.vk.tv.R.string.loadingError;
    public static final int unknownError = com.vk.tv.R.string.unknownError;

    private VideoErrorStrings() {
    }
}
