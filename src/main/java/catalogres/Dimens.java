package catalogres;

/** Resource ids, each the R field of the same name. */
public final class Dimens {
    public static final int groupItemWidth = com.vk.tv.R.dimen.groupItemWidth;

    private Dimens() {
    }
}
