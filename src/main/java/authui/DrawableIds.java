package authui;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int inputBackground = com.vk.tv.R.drawable.inputBackground;
    public static final int snackbarIcon = com.vk.tv.R.drawable.snackbarIcon;
    public static final int inputErrorBackground = com.vk.tv.R.drawable.inputErrorBackground;

    private DrawableIds() {
    }
}
