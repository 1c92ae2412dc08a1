package groupcardres;

/** Resource ids, each the R field of the same name. */
public final class GroupCardIds {
    public static final int GROUP_CARD = com.vk.tv.R.id.GROUP_CARD;

    private GroupCardIds() {
    }
}
