package extraicons;

/** Resource ids, each the R field of the same name. */
public final class BottomSheetIcons {
    public static final int preferredVideosIcon = com.vk.tv.R.drawable.preferredVideosIcon;

    private BottomSheetIcons() {
    }
}
