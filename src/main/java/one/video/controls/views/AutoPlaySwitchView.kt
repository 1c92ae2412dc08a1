/*
 * A switch that starts unchecked, shows no on/off text, and draws its thumb and track from
 * ThemeDrawables resources instead of the default switch look.
 */
package one.video.controls.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.media3.common.util.UnstableApi
import theme.ThemeDrawables

@UnstableApi
internal class AutoPlaySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SwitchCompat(context, attrs, defStyleAttr) {
    init {
        isChecked = false
        tag = "dynamic_theme_ignored"
        showText = false
        setThumbResource(ThemeDrawables.thumb)
        setTrackResource(ThemeDrawables.track)
    }
}
