/*
 * Shows a cast status caption as white 13sp medium-weight text on the text background, and bind
 * copies the state's text and visibility onto the view.
 */
package one.video.controls.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.vk.core.util.Screen
import resources.Drawables
import viewstate.CastTextState

class CastTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var state: CastTextState? = null

    init {
        setBackgroundResource(Drawables.textBackground)
        // Inside apply, this is the horizontal padding from Screen.dp(8), while top and bottom use
        // Screen.dp(6).
        Screen.dp(8).toInt().apply { setPadding(this, Screen.dp(6).toInt(), this, Screen.dp(6).toInt()) }
        setTextColor(Color.WHITE)
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textSize = 13f
    }

    fun bind(state: CastTextState) {
        // The check uses the state's equals, so binding an equal state changes nothing. The first
        // bind always applies because state starts as null.
        if (this.state == state) return
        this.state = state
        text = state.text
        isVisible = state.isVisible
    }
}
