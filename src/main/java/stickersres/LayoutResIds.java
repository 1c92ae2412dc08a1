package stickersres;

/** Resource ids, each the R field of the same name. */
public final class LayoutResIds {
    public static final int stickersKeyboardView = com.vk.tv.R.layout.stickersKeyboardView;

    private LayoutResIds() {
    }
}
