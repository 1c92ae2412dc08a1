package authui;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int enterPassword = com.vk.tv.R.layout.enterPassword;

    private LayoutIds() {
    }
}
