package theme;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    public static final int im_msg_readstatus_common = com.vk.tv.R.attr.im_msg_readstatus_common;
    public static final int im_msg_readstatus_unread = com.vk.tv.R.attr.im_msg_readstatus_unread;
    public static final int im_msg_readstatus_incoming = com.vk.tv.R.attr.im_msg_readstatus_incoming;

    private ColorIds() {
    }
}
