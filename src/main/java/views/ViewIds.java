package views;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int anchor = com.vk.tv.R.id.anchor;

    private ViewIds() {
    }
}
