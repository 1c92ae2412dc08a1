/*
 * Applies per-place settings from the "settings" object of a JSON response to each AdPlace held by
 * a Router, matching each place by its name.
 */
package ads.display;

import models.VideoData;

import org.json.JSONObject;

public class SettingsParser {

    public static SettingsParser create() {
        return new SettingsParser();
    }

    public void parseSettings(JSONObject json, Router placeCache) {
        JSONObject settingsJson = json.optJSONObject("settings");
        if (settingsJson == null) {
            return;
        }
        for (AdPlace<VideoData> place : placeCache.getPlaces()) {
            JSONObject placeJson = settingsJson.optJSONObject(place.getName());
            if (placeJson == null) {
                continue;
            }
            parseSlotSettings(placeJson, place);
        }
    }

    public final void parseSlotSettings(JSONObject placeJson, AdPlace place) {
        // A missing key keeps the place's current value, because that value is passed as the
        // optInt default.
        place.setConnectionTimeout(placeJson.optInt("connectionTimeout", place.getConnectionTimeout()));

        int maxBannersShow = placeJson.optInt("maxBannersShow", place.getMaxBannersShow());
        // A zero limit is stored as -1; for example, maxBannersShow 0 becomes -1, while 3 stays 3.
        if (maxBannersShow == 0)
            maxBannersShow = -1;
        place.setMaxBannersShow(maxBannersShow);
    }
}
