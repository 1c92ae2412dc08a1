package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class ResourceDimens {
    public static final int previewCornerRadius = com.vk.tv.R.dimen.previewCornerRadius;

    private ResourceDimens() {
    }
}
