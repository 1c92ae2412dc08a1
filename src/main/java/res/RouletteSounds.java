package res;

/** Resource ids, each the R field of the same name. */
public final class RouletteSounds {
    public static final int rouletteTick1 = com.vk.tv.R.raw.rouletteTick1;
    public static final int rouletteTick2 = com.vk.tv.R.raw.rouletteTick2;
    public static final int rouletteTick3 = com.vk.tv.R.raw.rouletteTick3;
    public static final int rouletteTick4 = com.vk.tv.R.raw.rouletteTick4;
    public static final int rouletteTick5 = com.vk.tv.R.raw.rouletteTick5;

    private RouletteSounds() {
    }
}
