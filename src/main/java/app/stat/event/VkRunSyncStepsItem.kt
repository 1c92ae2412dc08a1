/*
 * Mutable sync payload holding a sync time, a day count and a manual-steps flag, which default to
 * zero, zero and false.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class VkRunSyncStepsItem(
    @SerializedName("steps_sync_time")
    var stepsSyncTime: Int = 0,
    @SerializedName("amount_of_days")
    var amountOfDays: Int = 0,
    @SerializedName("is_manual_steps_enabled")
    var isManualStepsEnabled: Boolean = false
)
