/*
 * Settings control button on TvControlsButtonBase with a fixed icon and content description,
 * driven by TvSettingsButtonState.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import one.video.controls.components.tv.view.state.TvSettingsButtonState
import ps1.Icons
import ps1.Strings

internal class TvSettingsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TvControlsButtonBase<TvSettingsButtonState>(context, attrs, defStyle, Icons.h, Strings.j)
