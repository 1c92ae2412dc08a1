package catalog;

/** Resource ids, each the R field of the same name. */
public final class CatalogIds {
    public static final int tab_title = com.vk.tv.R.id.tab_title;

    private CatalogIds() {
    }
}
