package circularprogress;

/** Resource ids, each the R field of the same name. */
public final class DimensionResourceIds {
    public static final int defaultThickness = com.vk.tv.R.dimen.defaultThickness;

    private DimensionResourceIds() {
    }
}
