package castres;

/** Resource ids, each the R field of the same name. */
public final class CastIds {
    public static final int castMenuResId = com.vk.tv.R.layout.castMenuResId;

    private CastIds() {
    }
}
