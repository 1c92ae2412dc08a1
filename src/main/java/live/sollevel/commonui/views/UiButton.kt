/*
 * A MaterialButton whose context is always wrapped in the library button theme, so that theme's
 * attributes apply without setting them in each layout.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import live.sollevel.commonui.R.style as Styles

class UiButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(
    ContextThemeWrapper(context, Styles.buttonTheme),
    attrs,
)
