package dratavan;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int footerErrorView = com.vk.tv.R.layout.footerErrorView;
    public static final int swipeToolTip = com.vk.tv.R.layout.swipeToolTip;
    public static final int fullscreenBottomBar = com.vk.tv.R.layout.fullscreenBottomBar;
    public static final int episodeRedesignButton = com.vk.tv.R.layout.episodeRedesignButton;

    private LayoutIds() {
    }
}
