package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class ColorRes {
    public static final int live_add_button_text = com.vk.tv.R.color.live_add_button_text;

    private ColorRes() {
    }
}
