package res;

/** Resource ids, each the R field of the same name. */
public final class TagKeys {
    public static final int THEME = com.vk.tv.R.id.THEME;

    private TagKeys() {
    }
}
