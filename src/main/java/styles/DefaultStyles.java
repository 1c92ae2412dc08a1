package styles;

/** Resource ids, each the R field of the same name. */
public final class DefaultStyles {
    public static final int alertDialog = com.vk.tv.R.style.alertDialog;

    private DefaultStyles() {
    }
}
