/*
 * Resource ids of the message read-status drawables, copied from the R fields of the same names so
 * other code can name them without importing R.
 */
package theme;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int vkim_msg_readstatus_sending = com.vk.tv.R.drawable.vkim_msg_readstatus_sending;
    public static final int vkim_msg_readstatus_read = com.vk.tv.R.drawable.vkim_msg_readstatus_read;
    public static final int vkim_msg_readstatus_unread = com.vk.tv.R.drawable.vkim_msg_readstatus_unread;
    /**
     * The old_ ids give the same three states again: sending, read and unread.
     */
    public static final int vkim_msg_readstatus_old_sending = com.vk.tv.R.drawable.vkim_msg_readstatus_old_sending;
    public static final int vkim_msg_readstatus_old_read = com.vk.tv.R.drawable.vkim_msg_readstatus_old_read;
    public static final int vkim_msg_readstatus_old_unread = com.vk.tv.R.drawable.vkim_msg_readstatus_old_unread;

    private DrawableIds() {
    }
}
