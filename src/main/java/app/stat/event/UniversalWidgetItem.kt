package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

data class UniversalWidgetItem(
    @c_2("widget_id")
    private var widgetId: Int,
    @c_2("track_code")
    private var trackCode: String,
    @c_2("action")
    private var action: String?
) {
    /**
     * The printed label is TypeUniversalWidgetItem, not the class name, and a null action prints
     * as null.
     */
    override fun toString() =
        "TypeUniversalWidgetItem(widgetId=$widgetId, trackCode=$trackCode, action=$action)"
}
