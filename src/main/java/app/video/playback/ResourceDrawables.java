package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class ResourceDrawables {
    public static final int previewBackground = com.vk.tv.R.drawable.previewBackground;

    private ResourceDrawables() {
    }
}
