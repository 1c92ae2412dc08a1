/*
 * A plain ProgressBar subclass whose constructors default to the platform progressBarStyle
 * attribute and no style resource.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class UiProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
    defStyleRes: Int = 0
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes)
