package um;

/** Resource ids, each the R field of the same name. */
public final class GridAttrs {
    public static final int[] bannersFrameLayout = com.vk.tv.R.styleable.BannersFrameLayout;
    public static final int bannersFrameLayoutWidthPadding = com.vk.tv.R.styleable.BannersFrameLayout_widthPadding;
    public static final int bannersFrameLayoutMaxWidthValue = com.vk.tv.R.styleable.BannersFrameLayout_maxWidthValue;

    private GridAttrs() {
    }
}
