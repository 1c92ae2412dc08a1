/*
 * Orientation with a display name and an int value, built directly or parsed from one of three
 * fixed strings.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Orientation2 {
    @NonNull
    public final String name;
    public final int value;

    public Orientation2(@NonNull String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Case-sensitive: "portrait" gives 1, "landscape" 0, "none" -1. Any other string hits the -2
     * sentinel and returns null. A null argument throws from the String switch.
     */
    @Nullable
    public static Orientation2 parse(@NonNull String str) {
        int i;
        switch (str) {
            case "portrait":
                i = 1;
                break;
            case "landscape":
                i = 0;
                break;
            case "none":
                i = -1;
                break;
            default:
                i = -2;
                break;
        }
        if (i != -2) {
            return new Orientation2(str, i);
        }
        return null;
    }

    public String toString() {
        return this.name;
    }
}
