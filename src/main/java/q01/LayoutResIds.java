package q01;

/** Resource ids, each the R field of the same name. */
public final class LayoutResIds {
    public static final int vk_sticker_loader = com.vk.tv.R.layout.vk_sticker_loader;

    private LayoutResIds() {
    }
}
