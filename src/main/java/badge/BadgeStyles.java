package badge;

/** Resource ids, each the R field of the same name. */
public final class BadgeStyles {
    public static final int DISCOUNT = com.vk.tv.R.style.DISCOUNT;

    private BadgeStyles() {
    }
}
