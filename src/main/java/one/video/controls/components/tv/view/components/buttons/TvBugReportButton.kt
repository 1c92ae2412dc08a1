/*
 * Bug-report control button with a fixed icon and no content description, since it uses the base's
 * default of 0.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import one.video.controls.components.tv.view.state.TvControlsState
import ps1.Icons

internal class TvBugReportButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TvControlsButtonBase<TvControlsState>(context, attrs, defStyle, Icons.b)
