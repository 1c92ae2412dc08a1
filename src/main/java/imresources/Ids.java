package imresources;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    public static final int moveToMaxLink = com.vk.tv.R.id.moveToMaxLink;

    private Ids() {
    }
}
