package ads.display;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's data provider base (an outside SDK that no registry serves): the
 * request parameters a provider collects, by name, and the permission check the providers make.
 */
public abstract class DataProvider {
    private final Map<String, String> params = new HashMap<>();

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void addParam(String name, String value) {
        params.put(name, value);
    }

    public synchronized void removeAll() {
        params.clear();
    }
}
