package themeres;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int buttonText = com.vk.tv.R.attr.buttonText;

    private ThemeAttrs() {
    }
}
