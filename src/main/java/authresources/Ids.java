package authresources;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    public static final int dateEditText = com.vk.tv.R.id.dateEditText;
    public static final int dateIcon = com.vk.tv.R.id.dateIcon;

    private Ids() {
    }
}
