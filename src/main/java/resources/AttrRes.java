package resources;

/** Resource ids, each the R field of the same name. */
public final class AttrRes {
    public static final int navigationIconTint = com.vk.tv.R.attr.navigationIconTint;

    private AttrRes() {
    }
}
