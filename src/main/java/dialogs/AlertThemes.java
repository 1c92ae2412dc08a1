package dialogs;

/** Resource ids, each the R field of the same name. */
public final class AlertThemes {
    public static final int dark = com.vk.tv.R.style.dark;
    public static final int light = com.vk.tv.R.style.light;

    private AlertThemes() {
    }
}
