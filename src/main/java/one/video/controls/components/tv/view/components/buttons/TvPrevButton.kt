/*
 * Previous control button on TvControlsButtonBase with a fixed icon and content description, using
 * the base visibility and enabled handling.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import one.video.controls.components.tv.view.state.TvControlsState
import ps1.Icons
import ps1.Strings

internal class TvPrevButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TvControlsButtonBase<TvControlsState>(context, attrs, defStyle, Icons.q, Strings.k)
