package pinres;

/** Resource ids, each the R field of the same name. */
public final class StatusLayouts {
    public static final int statusView = com.vk.tv.R.layout.statusView;

    private StatusLayouts() {
    }
}
