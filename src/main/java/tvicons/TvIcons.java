package tvicons;

/** Resource ids, each the R field of the same name. */
public final class TvIcons {
    public static final int pause = com.vk.tv.R.drawable.pause;
    public static final int play = com.vk.tv.R.drawable.play;

    private TvIcons() {
    }
}
