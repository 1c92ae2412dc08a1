package sessionicons;

/** Resource ids, each the R field of the same name. */
public final class SessionIcons {
    public static final int secretSessions = com.vk.tv.R.drawable.secretSessions;

    private SessionIcons() {
    }
}
