package messageicons;

/** Resource ids, each the R field of the same name. */
public final class MessageIcons {
    public static final int messagesSelect = com.vk.tv.R.drawable.messagesSelect;

    private MessageIcons() {
    }
}
