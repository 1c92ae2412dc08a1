package catalogres;

/** Resource ids, each the R field of the same name. */
public final class CatalogLayouts {
    public static final int catalog_error_view_with_icon = com.vk.tv.R.layout.catalog_error_view_with_icon;
    public static final int horizontal_recycler_pagination_view = com.vk.tv.R.layout.horizontal_recycler_pagination_view;
    public static final int horizontal_loading = com.vk.tv.R.layout.horizontal_loading;

    private CatalogLayouts() {
    }
}
