/*
 * Copies R.id values into one class. It shares its simple name with videores.ResourceIds, so
 * imports must name the package.
 */
package videoresources;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int title = com.vk.tv.R.id.title;
    public static final int download_count = com.vk.tv.R.id.download_count;
    public static final int rating = com.vk.tv.R.id.rating;
    public static final int action = com.vk.tv.R.id.action;
    public static final int cover = com.vk.tv.R.id.cover;
    public static final int close = com.vk.tv.R.id.close;
    public static final int action_container = com.vk.tv.R.id.action_container;
    public static final int promo_text = com.vk.tv.R.id.promo_text;

    /**
     * The constructor is private, so no instance is made.
     */
    private ResourceIds() {
    }
}
