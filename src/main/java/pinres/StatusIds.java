package pinres;

/** Resource ids, each the R field of the same name. */
public final class StatusIds {
    public static final int icon = com.vk.tv.R.id.icon;
    public static final int title = com.vk.tv.R.id.title;
    public static final int message = com.vk.tv.R.id.message;
    public static final int action = com.vk.tv.R.id.action;

    private StatusIds() {
    }
}
