package icons;

/** Resource ids, each the R field of the same name. */
public final class LocationDelegate {
    public static final int calendarIcon = com.vk.tv.R.drawable.calendarIcon;

    private LocationDelegate() {
    }
}
