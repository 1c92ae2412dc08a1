package dratavan;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int swipeAnimation = com.vk.tv.R.id.swipeAnimation;
    public static final int swipeText = com.vk.tv.R.id.swipeText;
    public static final int bottomBarStub = com.vk.tv.R.id.bottomBarStub;
    public static final int episodeName = com.vk.tv.R.id.episodeName;
    public static final int episodesCount = com.vk.tv.R.id.episodesCount;

    private ResourceIds() {
    }
}
