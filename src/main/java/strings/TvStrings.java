/*
 * Holds the string ids of the sign-out dialog: a one-account and an all-accounts form of its title
 * and message, plus its quit and cancel buttons.
 */
package strings;

/** Resource ids, each the R field of the same name. */
public final class TvStrings {
    public static final int quitAllAccountsTitle = com.vk.tv.R.string.quitAllAccountsTitle;
    public static final int quitAccountTitle = com.vk.tv.R.string.quitAccountTitle;
    public static final int quitAllAccountsMessage = com.vk.tv.R.string.quitAllAccountsMessage;
    public static final int quitAccountMessage = com.vk.tv.R.string.quitAccountMessage;
    public static final int quitButton = com.vk.tv.R.string.quitButton;
    public static final int cancelButton = com.vk.tv.R.string.cancelButton;

    /**
     * The class is not instantiable; only the static ids are read.
     */
    private TvStrings() {
    }
}
