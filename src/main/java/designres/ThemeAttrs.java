package designres;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int imageBorder = com.vk.tv.R.attr.imageBorder;

    private ThemeAttrs() {
    }
}
