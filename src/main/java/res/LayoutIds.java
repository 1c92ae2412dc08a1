package res;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int sheetHeader = com.vk.tv.R.layout.sheetHeader;
    public static final int sheetItem = com.vk.tv.R.layout.sheetItem;

    private LayoutIds() {
    }
}
