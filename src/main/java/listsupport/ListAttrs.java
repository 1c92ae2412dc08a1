package listsupport;

/** Resource ids, each the R field of the same name. */
public final class ListAttrs {
    public static final int item_animations = com.vk.tv.R.attr.item_animations;

    private ListAttrs() {
    }
}
