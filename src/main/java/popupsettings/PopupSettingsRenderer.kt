/*
 * Builds the screen in code as a vertical column with the close button above the switch, turning
 * user input into events while render mirrors each new state back onto the switch.
 */
package popupsettings

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import androidx.lifecycle.LifecycleOwner

/**
 * The views of the popup sticker settings screen: a close button and the autoplay switch, which
 * send their events to [onEvent].
 */
class PopupSettingsRenderer(
    context: Context,
    private val owner: LifecycleOwner,
    private val onEvent: (PopupSettingsEvent) -> Unit,
) {
    private val autoplay = Switch(context)
    private val close = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
    val rootView: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(close)
        addView(autoplay)
    }

    init {
        close.setOnClickListener { onEvent(PopupSettingsEvent.Close) }
        autoplay.setOnCheckedChangeListener { _, checked -> onEvent(PopupSettingsEvent.SetAutoplay(checked)) }
    }

    fun render(state: PopupSettingsViewState) {
        // Only a differing value is written, since each change to the switch fires the checked
        // listener and sends SetAutoplay again.
        if (autoplay.isChecked != state.isAutoplayEnabled) autoplay.isChecked = state.isAutoplayEnabled
    }
}
