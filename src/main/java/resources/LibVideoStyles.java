package resources;

/** Resource ids, each the R field of the style it names. */
public final class LibVideoStyles {
    /** The theme of the cast (media route) button. */
    public static final int mediaRouteTheme = com.vk.tv.R.style.castButtonTheme;

    private LibVideoStyles() {
    }
}
