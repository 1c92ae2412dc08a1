/*
 * Maps a JSON object of four boolean feature switches onto an immutable group with value-based
 * equality. parse takes a nullable string and catches any Throwable while building the JSONObject.
 * On that failure it returns the lazily created all-false default. Every absent key reads as
 * false, so an empty object equals the default.
 */
package com.vk.toggle.data

import com.vk.core.extensions.optBoolean
import org.json.JSONObject
import kotlin.Lazy
import kotlin.lazy

class MoveTasksExperimentGroup(val isWebAppEnabled: Boolean = false, val isContactsAndPollsEnabled: Boolean = false, val isCleanCallerAndSettingsChangeEnabled: Boolean = false,
    val isFlagsSavingEnabled: Boolean = false
) {
    companion object Parser {
        /**
         * Created on the first getDefault call. Kotlin's lazy without a mode argument is
         * synchronized, so concurrent callers get the same instance.
         */
        private val defaultLazy: Lazy<MoveTasksExperimentGroup> = lazy(::MoveTasksExperimentGroup)

        fun parse(json: String?): MoveTasksExperimentGroup {
            // Only the construction is guarded. The reads below pass fallbacks, so missing keys do
            // not throw.
            val obj = try {
                JSONObject(json)
            } catch (e: Throwable) {
                return getDefault()
            }
            // The arguments are positional and must follow the constructor's order: web_app,
            // contacts_polls, caller_settings, flags_saving.
            return MoveTasksExperimentGroup(
                obj.optBoolean("web_app", false),
                obj.optBoolean("contacts_polls", false),
                obj.optBoolean("caller_settings", false),
                obj.optBoolean("flags_saving", false)
            )
        }
        fun getDefault(): MoveTasksExperimentGroup = defaultLazy.value
    }

    override fun toString(): String {
        return "MoveTasksExperimentGroup(isWebAppEnabled=$isWebAppEnabled, isContactsAndPollsEnabled=$isContactsAndPollsEnabled," +
                " isCleanCallerAndSettingsChangeEnabled=$isCleanCallerAndSettingsChangeEnabled, isFlagsSavingEnabled=$isFlagsSavingEnabled)"
    }

    override fun hashCode(): Int {
        var result = isWebAppEnabled.hashCode()
        result = 31 * result + isContactsAndPollsEnabled.hashCode()
        result = 31 * result + isCleanCallerAndSettingsChangeEnabled.hashCode()
        result = 31 * result + isFlagsSavingEnabled.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoveTasksExperimentGroup) return false
        if (isWebAppEnabled != other.isWebAppEnabled) return false
        if (isContactsAndPollsEnabled != other.isContactsAndPollsEnabled) return false
        if (isCleanCallerAndSettingsChangeEnabled != other.isCleanCallerAndSettingsChangeEnabled) return false
        if (isFlagsSavingEnabled != other.isFlagsSavingEnabled) return false
        return true
    }
}
