package res;

/** Resource ids, each the R field of the same name. */
public final class Plurals {
    public static final int chatMembers = com.vk.tv.R.string.chatMembers;

    private Plurals() {
    }
}
