/*
 * Lists eight drawable ids as static constants: seven named actionType…Icon, plus
 * sharedActionIcon.
 */
package drawables;

/** Resource ids, each the R field of the same name. */
public final class DrawableRes {
    /**
     * The class shares its name with androidx.annotation.DrawableRes; files of this package that
     * import the annotation explicitly, as ColorStateListResolver does, still get the annotation.
     */
    public static final int actionTypeZIcon = com.vk.tv.R.drawable.actionTypeZIcon;
    public static final int actionTypePIcon = com.vk.tv.R.drawable.actionTypePIcon;
    public static final int actionTypeVIcon = com.vk.tv.R.drawable.actionTypeVIcon;
    public static final int actionTypeB0Icon = com.vk.tv.R.drawable.actionTypeB0Icon;
    public static final int actionTypeTIcon = com.vk.tv.R.drawable.actionTypeTIcon;
    public static final int sharedActionIcon = com.vk.tv.R.drawable.sharedActionIcon;
    public static final int actionTypeIIcon = com.vk.tv.R.drawable.actionTypeIIcon;
    public static final int actionTypeUIcon = com.vk.tv.R.drawable.actionTypeUIcon;

    private DrawableRes() {
    }
}
