package avatarstyle;

/** Resource ids, each the R field of the same name. */
public final class GroupAvatarStyleable {
    public static final int[] attrs = com.vk.tv.R.styleable.attrs;
    public static final int avatarSize = com.vk.tv.R.styleable.attrs_avatarSize;
    public static final int borderPadding = com.vk.tv.R.styleable.attrs_borderPadding;

    private GroupAvatarStyleable() {
    }
}
