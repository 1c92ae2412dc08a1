package catalogres;

/** Resource ids, each the R field of the same name. */
public final class CatalogIds {
    public static final int error_icon = com.vk.tv.R.id.error_icon;
    public static final int error_title = com.vk.tv.R.id.error_title;
    public static final int error_retry = com.vk.tv.R.id.error_retry;
    public static final int recycler = com.vk.tv.R.id.recycler;

    private CatalogIds() {
    }
}
