package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class PluralRes {
    public static final int live_stat_more = com.vk.tv.R.plurals.live_stat_more;

    private PluralRes() {
    }
}
