/*
 * Audio-mode label: a white 13sp medium caption with the sound-only icon at its start, on the text
 * background. Its text is fixed in init. bind routes a SoundOnlyState through a StateHolder to
 * render, which changes only visibility.
 */
package one.video.controls.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.vk.core.util.Screen
import holder.StateHolder
import resources.Drawables
import resources.Strings
import viewstate.SoundOnlyState

class SoundOnlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val stateHolder = StateHolder(::render)

    init {
        setBackgroundResource(Drawables.textBackground)
        // Zeros for top, right and bottom mean no drawable there. The icon sits on the left at its
        // intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(Drawables.soundOnlyIcon, 0, 0, 0)
        compoundDrawablePadding = Screen.dp(4).toInt()
        // Inside apply, this is the horizontal padding from Screen.dp(8), while top and bottom use
        // Screen.dp(6).
        Screen.dp(8).toInt().apply { setPadding(this, Screen.dp(6).toInt(), this, Screen.dp(6).toInt()) }
        setText(Strings.vc_audio_mode)
        setTextColor(Color.WHITE)
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textSize = 13f
    }

    fun bind(state: SoundOnlyState) = stateHolder.update(state)

    private fun render(state: SoundOnlyState) {
        isVisible = state.isVisible
    }
}
