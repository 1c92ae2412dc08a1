/*
 * Reads a color string such as "#FF0000" from a JSON field and converts it to an Android color
 * int, falling back to a default.
 */
package ads.display;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

public class JsonColorParser {

    /**
     * Парсинг цвета (#FF0000)
     * @return распарсенный цвет, либо значение по умолчанию
     */
    public static int optColor(JSONObject jsonObject, String key, int defaultValue) {
        String colorValue = jsonObject.optString(key);
        if (!TextUtils.isEmpty(colorValue)) {
            try {
                // Color.parseColor throws on unknown formats; the error is logged and defaultValue
                // is returned instead.
                return Color.parseColor(colorValue);
            } catch (Throwable t) {
                Logger2.logError("JsonParser: Error parsing color " + colorValue);
            }
        }
        return defaultValue;
    }

}
