/*
 * Gathers six R.layout ids as static final ints, each ready for LayoutInflater.inflate or
 * setContentView.
 */
package imui;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int attachDownloadProgressView = com.vk.tv.R.layout.attachDownloadProgressView;
    public static final int editChatControlParams = com.vk.tv.R.layout.editChatControlParams;
    public static final int shared_chats = com.vk.tv.R.layout.shared_chats;
    public static final int requests = com.vk.tv.R.layout.requests;
    public static final int chatSettingsFragment = com.vk.tv.R.layout.chatSettingsFragment;
    public static final int msg_view = com.vk.tv.R.layout.msg_view;

    /**
     * Private and empty, so the class has no instances.
     */
    private LayoutIds() {
    }
}
