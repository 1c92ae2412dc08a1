package resources;

/** Resource ids, each the R field of the same name. */
public final class Styles {
    public static final int bottomSheetTheme = com.vk.tv.R.style.bottomSheetTheme;
    public static final int migrationBottomSheetTheme = com.vk.tv.R.style.migrationBottomSheetTheme;

    private Styles() {
    }
}
