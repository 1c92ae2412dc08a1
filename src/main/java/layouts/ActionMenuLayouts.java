package layouts;

/** Resource ids, each the R field of the same name. */
public final class ActionMenuLayouts {
    public static final int ITEM = com.vk.tv.R.layout.ITEM;

    private ActionMenuLayouts() {
    }
}
