package app.translate

import androidx.fragment.app.FragmentManager
import app.util.DialogsArguments
import com.vk.im.ui.components.message_translate.MessageTranslateLauncher
import engine.DialogsEngine

/**
 * Hooks a chat's message translate sheet to the chat's fragment manager, so a sheet restored there
 * gets its view model again.
 */
object TranslateSheetLauncher {
    fun register(engine: DialogsEngine, fragmentManager: FragmentManager) =
        MessageTranslateLauncher.show(DialogsArguments(), fragmentManager)
}
