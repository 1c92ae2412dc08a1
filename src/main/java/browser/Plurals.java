package browser;

/** Plurals resource ids of the mini app browser's sheets. */
public final class Plurals {
    public static final int amount = com.vk.tv.R.plurals.superapp_order_amount;

    private Plurals() {
    }
}
