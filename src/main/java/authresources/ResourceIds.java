package authresources;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int closeButton = com.vk.tv.R.id.closeButton;
    public static final int codeDigit = com.vk.tv.R.id.codeDigit;

    private ResourceIds() {
    }
}
