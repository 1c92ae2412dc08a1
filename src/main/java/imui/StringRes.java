package imui;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    public static final int shared_chats = com.vk.tv.R.string.shared_chats;

    private StringRes() {
    }
}
