package stickers;

/** Resource ids, each the R field of the same name. */
public final class StringResIds {
    public static final int deleted = com.vk.tv.R.string.deleted;
    public static final int claimed = com.vk.tv.R.string.claimed;
    public static final int banned = com.vk.tv.R.string.banned;
    public static final int restricted = com.vk.tv.R.string.restricted;

    private StringResIds() {
    }
}
