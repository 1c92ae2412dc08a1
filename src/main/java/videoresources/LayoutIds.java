package videoresources;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int video_open_standalone = com.vk.tv.R.layout.video_open_standalone;
    public static final int video_feed_button_view = com.vk.tv.R.layout.video_feed_button_view;

    private LayoutIds() {
    }
}
