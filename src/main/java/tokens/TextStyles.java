package tokens;

/** Resource ids, each the R field of the same name. */
public final class TextStyles {
    public static final int middleText = com.vk.tv.R.style.middleText;

    private TextStyles() {
    }
}
