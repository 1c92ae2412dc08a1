/*
 * Back control button built on TvControlsButtonBase with a fixed icon and content description,
 * driven by TvBackButtonState.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import one.video.controls.components.tv.view.state.TvBackButtonState
import ps1.Strings
import rs1.Drawables

internal class TvBackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TvControlsButtonBase<TvBackButtonState>(
    context,
    attrs,
    defStyle,
    Drawables.b,
    Strings.j
)
