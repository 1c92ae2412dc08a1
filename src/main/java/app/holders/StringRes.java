/*
 * String ids copied from the string group of com.vk.tv.R. They are labels named actionType...Label
 * and titles named config...Title, listed in no sorted order. Each is read with getString, and the
 * class keeps no state.
 */
package app.holders;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    /**
     * A label shown in a TextView can be set directly with setText(int), which looks the id up in
     * the view's resources.
     */
    public static final int actionTypePLabel = com.vk.tv.R.string.actionTypePLabel;
    /**
     * Titles and labels share one flat class. Nothing here pairs a title with a label, so any
     * pairing is the caller's job.
     */
    public static final int configSevenTitle = com.vk.tv.R.string.configSevenTitle;
    public static final int actionTypeILabel = com.vk.tv.R.string.actionTypeILabel;
    public static final int configSixTitle = com.vk.tv.R.string.configSixTitle;
    public static final int actionTypeFLabel = com.vk.tv.R.string.actionTypeFLabel;
    public static final int actionTypeZLabel = com.vk.tv.R.string.actionTypeZLabel;
    public static final int actionTypeELabel = com.vk.tv.R.string.actionTypeELabel;
    public static final int configEightTitle = com.vk.tv.R.string.configEightTitle;
    public static final int actionTypeULabel = com.vk.tv.R.string.actionTypeULabel;
    public static final int configTenTitle = com.vk.tv.R.string.configTenTitle;
    public static final int actionTypeDLabel = com.vk.tv.R.string.actionTypeDLabel;
    public static final int configThreeTitle = com.vk.tv.R.string.configThreeTitle;
    public static final int actionTypeVLabel = com.vk.tv.R.string.actionTypeVLabel;
    public static final int configTwoTitle = com.vk.tv.R.string.configTwoTitle;
    public static final int configElevenTitle = com.vk.tv.R.string.configElevenTitle;
    public static final int configFourTitle = com.vk.tv.R.string.configFourTitle;
    public static final int actionTypeB0Label = com.vk.tv.R.string.actionTypeB0Label;
    public static final int configFiveTitle = com.vk.tv.R.string.configFiveTitle;
    public static final int configOneTitle = com.vk.tv.R.string.configOneTitle;
    public static final int configNineTitle = com.vk.tv.R.string.configNineTitle;
    public static final int actionTypeTLabel = com.vk.tv.R.string.actionTypeTLabel;

    /**
     * The private constructor keeps the class from being instantiated; all access is through the
     * static fields.
     */
    private StringRes() {
    }
}
