package catalogres;

/** Resource ids, each the R field of the same name. */
public final class CatalogAttrs {
    public static final int content_vertical_padding = com.vk.tv.R.attr.content_vertical_padding;

    private CatalogAttrs() {
    }
}
