package js;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    public static final int accent_blue = com.vk.tv.R.color.accent_blue;
}
