package res;

/** Resource ids, each the R field of the same name. */
public final class ResourceFormatter {
    public static final int ecomm_moderation_item_blocked = com.vk.tv.R.layout.ecomm_moderation_item_blocked;

    private ResourceFormatter() {
    }
}
