package imresources;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int writeBarDisabledMoveToMaxBanner = com.vk.tv.R.layout.write_bar_disabled_move_to_max_banner;

    private Layouts() {
    }
}
