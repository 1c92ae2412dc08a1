package authresources;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int checkAccessBottomSheet = com.vk.tv.R.layout.checkAccessBottomSheet;
    public static final int codeDigitItem = com.vk.tv.R.layout.codeDigitItem;

    private LayoutIds() {
    }
}
