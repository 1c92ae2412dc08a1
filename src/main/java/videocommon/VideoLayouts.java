package videocommon;

/** Resource ids, each the R field of the same name. */
public final class VideoLayouts {
    public static final int videoMotionView = com.vk.tv.R.layout.videoMotionView;
    public static final int similarVideoView = com.vk.tv.R.layout.similarVideoView;
    public static final int videoSeekView = com.vk.tv.R.layout.videoSeekView;

    private VideoLayouts() {
    }
}
