/*
 * Groups view ids as static int constants; icon, title and subtitle copy the same R fields as
 * fields in other holders, so they hold equal values.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int onboardingTabs = com.vk.tv.R.id.onboardingTabs;
    public static final int onboardingPager = com.vk.tv.R.id.onboardingPager;
    public static final int onboardingTitle = com.vk.tv.R.id.onboardingTitle;
    public static final int onboardingDescription = com.vk.tv.R.id.onboardingDescription;
    public static final int icon = com.vk.tv.R.id.icon;
    public static final int menu_counter = com.vk.tv.R.id.menu_counter;
    public static final int menu_title = com.vk.tv.R.id.menu_title;
    public static final int menu_dot = com.vk.tv.R.id.menu_dot;
    public static final int radioButton = com.vk.tv.R.id.radioButton;
    public static final int title = com.vk.tv.R.id.title;
    public static final int subtitle = com.vk.tv.R.id.subtitle;

    private ViewIds() {
    }
}
