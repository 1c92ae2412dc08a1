package stickersres;

/** Resource ids, each the R field of the same name. */
public final class MsgAttachFormatter {
    public static final int title = com.vk.tv.R.id.title;
    public static final int message = com.vk.tv.R.id.message;
    public static final int actionButton = com.vk.tv.R.id.actionButton;
    public static final int image = com.vk.tv.R.id.image;
    public static final int close = com.vk.tv.R.id.close;

    private MsgAttachFormatter() {
    }
}
