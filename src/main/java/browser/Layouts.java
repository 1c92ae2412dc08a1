package browser;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int retryPurchaseSheet = com.vk.tv.R.layout.retryPurchaseSheet;
    public static final int orderSheet = com.vk.tv.R.layout.orderSheet;

    private Layouts() {
    }
}
