/*
 * Exposes seven drawable ids of the app's R class in this package, each as a static int field.
 */
package designicons;

/** Resource ids, each the R field of the same name. */
public final class DesignIcons {
    public static final int hide = com.vk.tv.R.drawable.hide;
    public static final int extraAction = com.vk.tv.R.drawable.extraAction;
    public static final int exportDialog = com.vk.tv.R.drawable.exportDialog;
    public static final int newGroup = com.vk.tv.R.drawable.newGroup;
    public static final int addToHomeScreen = com.vk.tv.R.drawable.addToHomeScreen;
    public static final int groupMembers = com.vk.tv.R.drawable.groupMembers;
    public static final int groupChat = com.vk.tv.R.drawable.groupChat;

    /**
     * The private constructor keeps the class from being instantiated; it only holds the ids.
     */
    private DesignIcons() {
    }
}
