package styles;

/** Resource ids, each the R field of the same name. */
public final class HorizontalRecyclerViewAttrs {
    public static final int[] attrs = com.vk.tv.R.styleable.attrs;
    public static final int spacing = com.vk.tv.R.dimen.spacing;
    public static final int edgePadding = com.vk.tv.R.dimen.edgePadding;
    public static final int itemWidth = com.vk.tv.R.dimen.itemWidth;

    private HorizontalRecyclerViewAttrs() {
    }
}
