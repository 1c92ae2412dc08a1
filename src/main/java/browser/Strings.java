package browser;

/** String resource ids of the mini app browser's sheets. */
public final class Strings {
    public static final int orderTitle = com.vk.tv.R.string.superapp_order_title;
    public static final int orderBalance = com.vk.tv.R.string.superapp_order_balance;

    private Strings() {
    }
}
