package dimens;

/** Resource ids, each the R field of the same name. */
public final class DimenIds {
    public static final int dividerInset = com.vk.tv.R.dimen.dividerInset;

    private DimenIds() {
    }
}
