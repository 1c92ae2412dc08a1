package ids;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int modalBackground = com.vk.tv.R.drawable.modalBackground;
    public static final int musicTogglerBackground = com.vk.tv.R.drawable.musicTogglerBackground;

    private DrawableIds() {
    }
}
