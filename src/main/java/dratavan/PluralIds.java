package dratavan;

/** Resource ids, each the R field of the same name. */
public final class PluralIds {
    public static final int episodes = com.vk.tv.R.plurals.episodes;

    private PluralIds() {
    }
}
