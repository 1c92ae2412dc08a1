package res;

/** Resource ids, each the R field of the same name. */
public final class ResId {
    public static final int title = com.vk.tv.R.id.title;
    public static final int icon = com.vk.tv.R.id.icon;

    private ResId() {
    }
}
