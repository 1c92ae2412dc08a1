package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class AttrRes {
    public static final int action_icon_tint = com.vk.tv.R.attr.action_icon_tint;

    private AttrRes() {
    }
}
