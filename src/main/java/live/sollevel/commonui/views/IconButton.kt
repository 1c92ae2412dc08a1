/*
 * An image view used as a button: its background and enabled state come from IconButton XML
 * attributes, and focus and clicks follow enabled.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import live.sollevel.commonui.R

class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.IconButton
        )
        // Falls back to default_background when the layout sets no background attribute.
        setBackgroundResource(
            obtainStyledAttributes.getResourceId(
                R.styleable.IconButton_background,
                R.drawable.default_background
            )
        )

        val isEnabled = obtainStyledAttributes.getBoolean(
            R.styleable.IconButton_enabled,
            true
        )
        setEnabled(isEnabled)
        obtainStyledAttributes.recycle()
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // A disabled button takes neither taps nor keyboard focus.
        isFocusable = isEnabled
        isClickable = isEnabled
    }
}
