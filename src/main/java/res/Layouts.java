/*
 * A further holder of R.layout ids. Like LayoutRes, each value names a layout file to inflate, and
 * splitting them across the two classes makes no difference to their type.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int actionItem = com.vk.tv.R.layout.actionItem;
    public static final int consentAppItem = com.vk.tv.R.layout.consentAppItem;
    public static final int consentInfoItem = com.vk.tv.R.layout.consentInfoItem;
    public static final int consentBottomSheet = com.vk.tv.R.layout.consentBottomSheet;
    public static final int audio_msg_player = com.vk.tv.R.layout.audio_msg_player;
    public static final int snackbarContent = com.vk.tv.R.layout.snackbarContent;
    public static final int buttonGetReward = com.vk.tv.R.layout.buttonGetReward;
    public static final int choiceInPoll = com.vk.tv.R.layout.choiceInPoll;

    /**
     * Private, so the class cannot be instantiated.
     */
    private Layouts() {
    }
}
