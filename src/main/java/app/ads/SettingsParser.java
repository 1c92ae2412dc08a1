/*
 * Applies per-slot overrides from the "settings" object of a JSON response to a container's slots,
 * matching each slot by its name. Slots without an entry, and keys that are not slot names, are
 * left alone.
 */
package app.ads;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingsParser {
    public static SettingsParser create() {
        return new SettingsParser();
    }

    public void applySettings(JSONObject settingsJson, SlotContainer container) {
        JSONObject settingsObj = settingsJson.optJSONObject("settings");
        if (settingsObj == null) return;

        ArrayList<AdSlot> slots = container.getSlots();
        for (AdSlot slot : slots) {
            JSONObject scopeObj = settingsObj.optJSONObject(slot.getName());
            if (scopeObj != null) {
                applySlotSettings(scopeObj, slot);
            }
        }
    }

    public final void applySlotSettings(JSONObject scopeObj, AdSlot slot) {
        // optInt falls back to the slot's current value when a key is missing or not numeric.
        // Example: {"maxBannersShow":0} stores -1, and a slot already at 0 with no such key also
        // becomes -1.
        slot.setConnectionTimeout(scopeObj.optInt("connectionTimeout", slot.getConnectionTimeout()));
        int maxBanners = scopeObj.optInt("maxBannersShow", slot.getMaxBannersShow());
        // 0 means no limit
        slot.setMaxBannersShow(maxBanners == 0 ? -1 : maxBanners);
    }
}
