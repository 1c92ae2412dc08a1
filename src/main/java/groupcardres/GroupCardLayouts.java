package groupcardres;

/** Resource ids, each the R field of the same name. */
public final class GroupCardLayouts {
    public static final int LAYOUT = com.vk.tv.R.layout.LAYOUT;

    private GroupCardLayouts() {
    }
}
