package offlineres;

/** Resource ids, each the R field of the same name. */
public final class OfflineStrings {
    public static final int pausedText = com.vk.tv.R.string.pausedText;
    public static final int waitingText = com.vk.tv.R.string.waitingText;

    private OfflineStrings() {
    }
}
