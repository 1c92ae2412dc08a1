package ids;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int otpCheckStub = com.vk.tv.R.id.otpCheckStub;
    public static final int avatarView = com.vk.tv.R.id.avatarView;

    private ViewIds() {
    }
}
