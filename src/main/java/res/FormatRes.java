package res;

/** Resource ids, each the R field of the same name. */
public final class FormatRes {
    public static final int subscription_price = com.vk.tv.R.string.subscription_price;
    public static final int subscription_period = com.vk.tv.R.string.subscription_period;

    private FormatRes() {
    }
}
