/*
 * Keeps the current chat settings for a stream as observable state. updateSettings turns a
 * Stream.ChatSettings into an immutable ChatSettingsSnapshot and publishes it through a StateFlow,
 * which holds null until the first call. Two display flags are read from SharedPreferences once,
 * when the repository is built, and the two toggles always start false. SlowModeFactory normalises
 * slow mode so that null and the values 0 and 1 mean off.
 */
package live.vkplay.managers.chatsettings

import android.content.SharedPreferences
import android.os.Parcelable
import chatapi.ChatSettingsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.parcelize.Parcelize
import live.vkplay.models.domain.dashboard.Stream
import providers.DispatchersProvider

class ChatSettingsRepository(
    val prefs: SharedPreferences,
    val dispatchers: DispatchersProvider,
    val api: ChatSettingsApi,
) {

    /**
     * Public and writable, so any holder can replace the snapshot directly; snapshot is the
     * read-only view of the same flow.
     */
    val mutableSnapshot = MutableStateFlow<ChatSettingsSnapshot?>(null)
    val snapshot: StateFlow<ChatSettingsSnapshot?> = mutableSnapshot.asStateFlow()
    val smileAnimationEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(prefs.getBoolean("is_smile_animation_enabled", true))
    val timeSendingMessageEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(prefs.getBoolean("is_time_sending_message_enabled", false))
    val primaryToggle: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val secondaryToggle: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun updateSettings(chatSettings: Stream.ChatSettings) {
        // The whole snapshot is replaced, never merged: a null allowAccess becomes ANY,
        // anyMessageTimeout 30 becomes TakeOn(30), and 1 becomes TakeOff.
        mutableSnapshot.value = ChatSettingsSnapshot(
            allowed = chatSettings.allowed,
            allowAccess = chatSettings.allowAccess ?: Stream.ChatSettings.AllowAccess.ANY,
            allowAccessAfter = chatSettings.allowAccessAfter,
            anyMessageTimeout = ChatSettingsSnapshot.SlowMode.SlowModeFactory.fromValue(chatSettings.anyMessageTimeout),
            sameMessageTimeout = chatSettings.sameMessageTimeout,
            mode = chatSettings.mode
        )
    }

    @Parcelize
    data class ChatSettingsSnapshot(
        val allowed: Boolean?,
        val allowAccess: Stream.ChatSettings.AllowAccess,
        val allowAccessAfter: Long?,
        val anyMessageTimeout: SlowMode,
        val sameMessageTimeout: Long,
        val mode: Stream.ChatSettings.Mode
    ) : Parcelable {

        sealed interface SlowMode : Parcelable {
            @Parcelize
            data object TakeOff : SlowMode

            @Parcelize
            data class TakeOn(val value: Int) : SlowMode

            companion object SlowModeFactory {
                // Null, 0 and 1 switch slow mode off.
                fun fromValue(value: Long?): SlowMode {
                    // The Long is narrowed with toInt before the check, so a value outside Int
                    // range wraps; for example 4294967296 gives 0 and so TakeOff.
                    return if (value == null || value.toInt().isDisabledValue())
                        SlowMode.TakeOff
                    else SlowMode.TakeOn(value.toInt())
                }

                fun Int?.isDisabledValue(): Boolean = when (this) {
                    0 -> true
                    1 -> true
                    else -> false
                }
            }

        }
    }
}
