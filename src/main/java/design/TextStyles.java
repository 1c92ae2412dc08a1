package design;

/** Resource ids, each the R field of the same name. */
public final class TextStyles {
    public static final int label = com.vk.tv.R.style.label;

    private TextStyles() {
    }
}
