package icons;

/** Resource ids, each the R field of the same name. */
public final class IconIds {
    public static final int createContacts = com.vk.tv.R.drawable.createContacts;
    public static final int removeFromPlaylist = com.vk.tv.R.drawable.removeFromPlaylist;

    private IconIds() {
    }
}
