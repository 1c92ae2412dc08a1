/*
 * Holds drawable ids of the numbered config icons and of the shared one, so Java and Kotlin
 * callers can refer to them by these names.
 */
package icons;

/** Resource ids, each the R field of the same name. */
public final class DrawableRes {
    public static final int configSevenIcon = com.vk.tv.R.drawable.configSevenIcon;
    public static final int configSixIcon = com.vk.tv.R.drawable.configSixIcon;
    public static final int sharedConfigIcon = com.vk.tv.R.drawable.sharedConfigIcon;
    public static final int configThreeIcon = com.vk.tv.R.drawable.configThreeIcon;
    public static final int configTwoIcon = com.vk.tv.R.drawable.configTwoIcon;
    public static final int configElevenIcon = com.vk.tv.R.drawable.configElevenIcon;
    public static final int configOneIcon = com.vk.tv.R.drawable.configOneIcon;

    private DrawableRes() {
    }
}
