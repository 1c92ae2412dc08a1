package res;

/** Resource ids, each the R field of the same name. */
public final class RouletteIds {
    public static final int thumbnail = com.vk.tv.R.id.thumbnail;
    public static final int pack = com.vk.tv.R.id.pack;
    public static final int title = com.vk.tv.R.id.title;

    private RouletteIds() {
    }
}
