package adsresources;

/** Resource ids, each the R field of the same name. */
public final class DrawableResourceIds {
    public static final int adsButtonBackground = com.vk.tv.R.drawable.adsButtonBackground;

    private DrawableResourceIds() {
    }
}
