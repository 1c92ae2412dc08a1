package playbackerrors;

/** Resource ids, each the R field of the same name. */
public final class PlaybackErrorStrings {
    public static final int defaultError = com.vk.tv.R.string.defaultError;

    private PlaybackErrorStrings() {
    }
}
