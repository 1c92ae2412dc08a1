/*
 * Identifies a widget interaction by a required id and track code plus a nullable action. All
 * three are mutable vars that Gson maps to snake_case keys.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class UniversalWidgetItem(
    @SerializedName("widget_id")
    private var widgetId: Int,
    @SerializedName("track_code")
    private var trackCode: String,
    @SerializedName("action")
    private var action: String?
) {
    override fun toString() =
        "TypeUniversalWidgetItem(widgetId=$widgetId, trackCode=$trackCode, action=$action)"
}
