/*
 * Pairs an orientation name with an ActivityInfo screen-orientation constant. fromString maps
 * "portrait", "landscape" and "none" to their constants and returns null for any other string. The
 * no-argument constructor and createDefault both give "none" with SCREEN_ORIENTATION_UNSPECIFIED.
 */
package ads.display;

public class Orientation {

    public final int value;
    public final String name;

    public Orientation() {
        this.value = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        this.name = "none";
    }

    public Orientation(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static Orientation fromString(String value) {
        int orientation;
        // A switch on a null string throws NullPointerException, so callers must pass non-null;
        // matching is case-sensitive, so "Portrait" yields null.
        switch (value) {
            case "portrait":
                orientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case "landscape":
                orientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case "none":
                orientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
            default:
                return null;
        }
        return new Orientation(value, orientation);
    }

    public static Orientation createDefault() {
        return new Orientation();
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
