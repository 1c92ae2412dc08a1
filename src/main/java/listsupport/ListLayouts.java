package listsupport;

/** Resource ids, each the R field of the same name. */
public final class ListLayouts {
    public static final int defaultListEmptyView = com.vk.tv.R.layout.defaultListEmptyView;
    public static final int defaultEmptyView = com.vk.tv.R.layout.defaultEmptyView;
    public static final int loading = com.vk.tv.R.layout.loading;

    private ListLayouts() {
    }
}
