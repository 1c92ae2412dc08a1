package castres;

/** Resource ids, each the R field of the same name. */
public final class MenuItemIds {
    public static final int mediaRouteMenuItemId = com.vk.tv.R.id.mediaRouteMenuItemId;

    private MenuItemIds() {
    }
}
