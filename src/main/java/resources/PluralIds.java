package resources;

/** Resource ids, each the R field of the same name. */
public final class PluralIds {
    public static final int nested_fwd_count = com.vk.tv.R.plurals.nested_fwd_count;
    public static final int nested_reply_count = com.vk.tv.R.plurals.nested_reply_count;

    private PluralIds() {
    }
}
