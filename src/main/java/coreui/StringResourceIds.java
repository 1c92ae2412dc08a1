package coreui;

/** Resource ids, each the R field of the same name. */
public final class StringResourceIds {
    public static final int cancel = com.vk.tv.R.string.cancel;

    private StringResourceIds() {
    }
}
