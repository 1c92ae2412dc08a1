package uikit;

/** Resource ids, each the R field of the same name. */
public final class UiDrawables {
    public static final int alertButtonBackground = com.vk.tv.R.drawable.alertButtonBackground;

    private UiDrawables() {
    }
}
