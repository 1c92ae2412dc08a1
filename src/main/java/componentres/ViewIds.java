package componentres;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int accentIndicatorCard = com.vk.tv.R.id.accentIndicatorCard;
    public static final int secondaryIndicatorContainer = com.vk.tv.R.id.secondaryIndicatorContainer;

    private ViewIds() {
    }
}
