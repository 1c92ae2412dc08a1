package com.vk.superapp.api.dto.app

import android.os.Parcelable
import com.vk.superapp.api.dto.group.CyneVo
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One community of apps.getGroupsList: the group, the line shown under it, whether it can be picked
 * and how its "send push" checkbox is shown.
 */
@Parcelize
data class AppsGroupsContainer(
    val group: CyneVo,
    val description: String,
    val isAvailable: Boolean,
    val checkboxState: CheckboxState,
) : Parcelable {

    enum class CheckboxState { AVAILABLE, DISABLE, HIDDEN }

    companion object {
        fun parse(json: JSONObject) = AppsGroupsContainer(
            CyneVo.parse(json.getJSONObject("group")),
            json.optString("description"),
            json.optBoolean("is_available", true),
            when (json.optString("push_checkbox_state")) {
                "available" -> CheckboxState.AVAILABLE
                "disable" -> CheckboxState.DISABLE
                else -> CheckboxState.HIDDEN
            },
        )
    }
}
