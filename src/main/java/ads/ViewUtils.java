package ads;

import android.content.Context;
import android.util.TypedValue;

/**
 * View helpers of the ad views.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dp(int value, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static Scaler from(Context context) { return value -> dp(value, context); }

    public interface Scaler { int scaled(int value); }
}
