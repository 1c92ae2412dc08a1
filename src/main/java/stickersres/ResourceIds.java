package stickersres;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int stickersRecycler = com.vk.tv.R.id.stickersRecycler;
    public static final int fastScroller = com.vk.tv.R.id.fastScroller;

    private ResourceIds() {
    }
}
