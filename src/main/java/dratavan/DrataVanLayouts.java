package dratavan;

/** Resource ids, each the R field of the same name. */
public final class DrataVanLayouts {
    public static final int video_toolbar_view = com.vk.tv.R.layout.video_toolbar_view;
    public static final int video_next_view = com.vk.tv.R.layout.video_next_view;
    public static final int similarVideo = com.vk.tv.R.layout.similarVideo;
    public static final int episodeButton = com.vk.tv.R.layout.episodeButton;

    private DrataVanLayouts() {
    }
}
