/*
 * Live indicator for TV controls: a focusable LinearLayout holding an inflated icon and text
 * label. The label shows only while the button has focus, and bound states only toggle the
 * visibility of the inflated root.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import it1.StateHolder
import m2.b_2
import one.video.controls.components.tv.view.state.TvLiveButtonViewState
import rs1.Colors
import rs1.Drawables
import xs1.TvLiveButtonBinding

internal class TvLiveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflates the layout with this view as parent, so the icon and text live inside this
     * LinearLayout.
     */
    private val binding = TvLiveButtonBinding.inflate(LayoutInflater.from(context), this)

    private val stateHolder = StateHolder<TvLiveButtonViewState> { state ->
        binding.root.visibility = if (state.visible) View.VISIBLE else View.GONE
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // Background, text colour and icon tint are all loaded as resources. The text and icon
        // share the same colour state list.
        background = b_2.getDrawable(context, Drawables.h)

        backgroundTintList =
            b_2.getColorStateList(context, Colors.e)
        binding.text.setTextColor(b_2.getColorStateList(context, Colors.f))
        binding.icon.imageTintList = b_2.getColorStateList(context, Colors.f)

        // Starts hidden because the view has no focus yet. The focus listener below then keeps it
        // in step with focus.
        binding.text.visibility = View.GONE

        setOnFocusChangeListener { _, hasFocus ->
            binding.text.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
    }

    fun bind(state: TvLiveButtonViewState) = stateHolder.bind(state)
}
