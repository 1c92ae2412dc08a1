package commonres;

/** Resource ids, each the R field of the same name. */
public final class CommonIds {
    public static final int list = com.vk.tv.R.id.list;
    public static final int error_image = com.vk.tv.R.id.error_image;
    public static final int error_title = com.vk.tv.R.id.error_title;
    public static final int error_retry = com.vk.tv.R.id.error_retry;
    public static final int error_action = com.vk.tv.R.id.error_action;

    private CommonIds() {
    }
}
