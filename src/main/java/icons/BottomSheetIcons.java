package icons;

/** Resource ids, each the R field of the same name. */
public final class BottomSheetIcons {
    public static final int closeIcon = com.vk.tv.R.drawable.closeIcon;

    private BottomSheetIcons() {
    }
}
