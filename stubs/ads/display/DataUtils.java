package ads.display;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad SDK's data helpers (an outside SDK that no registry serves): an int array of
 * the values given, sorted (its callers binary-search it), and a list joined with commas.
 */
public final class DataUtils {
    private DataUtils() {
    }

    public static int[] arrayOf(int... values) {
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    public static String join(List<String> values) {
        return TextUtils.join(",", values);
    }
}
