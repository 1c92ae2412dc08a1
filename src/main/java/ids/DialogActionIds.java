/*
 * Gathers nine R.id view ids as static final ints, for lookups such as findViewById or for
 * comparing them with a view's getId.
 */
package ids;

/** Resource ids, each the R field of the same name. */
public final class DialogActionIds {
    public static final int IdSeven = com.vk.tv.R.id.IdSeven;
    public static final int IdEight = com.vk.tv.R.id.IdEight;
    public static final int IdNine = com.vk.tv.R.id.IdNine;
    public static final int IdFive = com.vk.tv.R.id.IdFive;
    public static final int IdThree = com.vk.tv.R.id.IdThree;
    public static final int IdSix = com.vk.tv.R.id.IdSix;
    public static final int IdOne = com.vk.tv.R.id.IdOne;
    public static final int IdFour = com.vk.tv.R.id.IdFour;
    public static final int IdTwo = com.vk.tv.R.id.IdTwo;

    /**
     * Private and empty: the holder has only static members and no instances.
     */
    private DialogActionIds() {
    }
}
