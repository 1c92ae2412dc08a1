/*
 * Plain controls button showing the report-bug icon. It passes no string resource and adds no
 * behaviour of its own.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import controls.R

class TechBugReportButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(context, attrs, defStyleAttr, R.drawable.video_player_player_controls_icon_report_bug_24)
