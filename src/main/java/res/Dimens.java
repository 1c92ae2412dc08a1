package res;

/** Resource ids, each the R field of the same name. */
public final class Dimens {
    public static final int disabledAlpha = com.vk.tv.R.dimen.disabledAlpha;

    private Dimens() {
    }
}
