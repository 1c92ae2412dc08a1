package groupcardres;

/** Resource ids, each the R field of the same name. */
public final class GroupCardResources {
    public static final int BACKGROUND = com.vk.tv.R.drawable.BACKGROUND;

    private GroupCardResources() {
    }
}
