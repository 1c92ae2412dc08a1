package icons;

/** Resource ids, each the R field of the same name. */
public final class Drawables {
    public static final int mention = com.vk.tv.R.drawable.mention;
    public static final int ic_error_outline_56 = com.vk.tv.R.drawable.ic_error_outline_56;

    private Drawables() {
    }
}
