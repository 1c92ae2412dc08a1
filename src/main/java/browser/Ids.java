/*
 * Gives code in the browser package short constant names for view ids in the app's R class. Each
 * field copies its value from R once, when the class is first initialized.
 */
package browser;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    /**
     * Two retry buttons come first, then the order fields, then three auto-buy ids for the
     * checkbox, its background and its container.
     */
    public static final int retryCancelButton = com.vk.tv.R.id.retryCancelButton;
    public static final int retryConfirmButton = com.vk.tv.R.id.retryConfirmButton;
    public static final int orderImageContainer = com.vk.tv.R.id.orderImageContainer;
    public static final int orderTitle = com.vk.tv.R.id.orderTitle;
    public static final int orderDescription = com.vk.tv.R.id.orderDescription;
    public static final int confirmButton = com.vk.tv.R.id.confirmButton;
    public static final int cancelButton = com.vk.tv.R.id.cancelButton;
    public static final int autoBuyCheckbox = com.vk.tv.R.id.autoBuyCheckbox;
    public static final int autoBuyBackground = com.vk.tv.R.id.autoBuyBackground;
    public static final int autoBuyContainer = com.vk.tv.R.id.autoBuyContainer;

    /**
     * The constructor is private and empty, so the class only holds static ids and is never
     * instantiated.
     */
    private Ids() {
    }
}
