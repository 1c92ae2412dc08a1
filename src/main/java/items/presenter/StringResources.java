package items.presenter;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int nameSuffix = com.vk.tv.R.string.nameSuffix;
    public static final int criticalVulnerabilities = com.vk.tv.R.string.criticalVulnerabilities;
    public static final int protectionRecommendations = com.vk.tv.R.string.protectionRecommendations;

    private StringResources() {
    }
}
