package authresources;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int codeDigitBackgroundHighlighted = com.vk.tv.R.drawable.codeDigitBackgroundHighlighted;
    public static final int codeDigitBackground = com.vk.tv.R.drawable.codeDigitBackground;

    private DrawableIds() {
    }
}
