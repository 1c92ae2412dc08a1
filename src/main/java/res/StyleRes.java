package res;

/** Resource ids, each the R field of the same name. */
public final class StyleRes {
    public static final int bottomSheetTheme = com.vk.tv.R.style.bottomSheetTheme;

    private StyleRes() {
    }
}
