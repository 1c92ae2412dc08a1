/*
 * Item holding one optional navigation_source string, null when not given.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeDaySummaryAppWidgetItem(
    @SerializedName("navigation_source")
    private val navigationSource: String? = null
)
