/*
 * Layout ids copied from the layout group of com.vk.tv.R. Each is a value for
 * LayoutInflater.inflate, or for the BaseViewHolder constructor that inflates a layout into its
 * parent without attaching it.
 */
package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class LayoutRes {
    /**
     * Inflating with the parent but attachToRoot false, as BaseViewHolder does, gives the row its
     * parent's layout params while RecyclerView attaches it later.
     */
    public static final int item = com.vk.tv.R.layout.item;
    public static final int dropdownItem = com.vk.tv.R.layout.dropdownItem;
    public static final int resultsPage = com.vk.tv.R.layout.resultsPage;
    public static final int fake_contact_item = com.vk.tv.R.layout.fake_contact_item;
    public static final int profileItem = com.vk.tv.R.layout.profileItem;
    public static final int placeholderItem = com.vk.tv.R.layout.placeholderItem;
    public static final int dialogItem = com.vk.tv.R.layout.dialogItem;
    public static final int queryItem = com.vk.tv.R.layout.queryItem;
    public static final int dialogsRow = com.vk.tv.R.layout.dialogsRow;
    public static final int msgItem = com.vk.tv.R.layout.msgItem;
    public static final int create_contact_item = com.vk.tv.R.layout.create_contact_item;
    public static final int retryItem = com.vk.tv.R.layout.retryItem;
    public static final int showMoreItem = com.vk.tv.R.layout.showMoreItem;
    public static final int groupProfileView = com.vk.tv.R.layout.groupProfileView;
    public static final int im_dialogs_fragment = com.vk.tv.R.layout.im_dialogs_fragment;

    private LayoutRes() {
    }
}
