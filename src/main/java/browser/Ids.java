package browser;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    public static final int retryCancelButton = com.vk.tv.R.id.retryCancelButton;
    public static final int retryConfirmButton = com.vk.tv.R.id.retryConfirmButton;

    private Ids() {
    }
}
