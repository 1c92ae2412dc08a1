package dialogs;

/** Resource ids, each the R field of the same name. */
public final class AlertDrawables {
    public static final int darkBackground = com.vk.tv.R.drawable.darkBackground;

    private AlertDrawables() {
    }
}
