package listsupport;

/** Resource ids, each the R field of the same name. */
public final class ListIds {
    public static final int emptyTitle = com.vk.tv.R.id.emptyTitle;
    public static final int emptyAction = com.vk.tv.R.id.emptyAction;
    public static final int emptyImage = com.vk.tv.R.id.emptyImage;
    public static final int emptyText = com.vk.tv.R.id.emptyText;

    private ListIds() {
    }
}
