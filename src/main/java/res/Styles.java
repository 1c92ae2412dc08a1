package res;

/** Resource ids, each the R field of the same name. */
public final class Styles {
    public static final int consentBottomSheetTheme = com.vk.tv.R.style.consentBottomSheetTheme;

    private Styles() {
    }
}
