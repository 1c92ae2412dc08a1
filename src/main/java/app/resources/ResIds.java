package app.resources;

/** Resource ids, each the R field of the same name. */
public final class ResIds {
    public static final int createContactsBottomSheet = com.vk.tv.R.layout.createContactsBottomSheet;

    private ResIds() {
    }
}
