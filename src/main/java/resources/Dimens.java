package resources;

/** Resource ids, each the R field of the same name. */
public final class Dimens {
    public static final int seekBarTextSize = com.vk.tv.R.dimen.seekBarTextSize;
    public static final int searchBottomMargin = com.vk.tv.R.dimen.searchBottomMargin;
    public static final int shadowStrokeWidth = com.vk.tv.R.dimen.shadowStrokeWidth;
    public static final int overlayStrokeWidth = com.vk.tv.R.dimen.overlayStrokeWidth;

    private Dimens() {
    }
}
