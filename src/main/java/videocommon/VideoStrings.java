package videocommon;

/** Resource ids, each the R field of the same name. */
public final class VideoStrings {
    public static final int seekFullscreenCollapse = com.vk.tv.R.string.seekFullscreenCollapse;
    public static final int seekFullscreenExpand = com.vk.tv.R.string.seekFullscreenExpand;
    public static final int seekResizeFill = com.vk.tv.R.string.seekResizeFill;
    public static final int seekResizeFillNone = com.vk.tv.R.string.seekResizeFillNone;

    private VideoStrings() {
    }
}
