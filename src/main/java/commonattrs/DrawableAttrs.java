package commonattrs;

/** Resource ids, each the R field of the same name. */
public final class DrawableAttrs {
    public static final int item_background = com.vk.tv.R.drawable.item_background;

    private DrawableAttrs() {
    }
}
