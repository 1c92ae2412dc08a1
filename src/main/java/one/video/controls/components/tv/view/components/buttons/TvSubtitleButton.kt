/*
 * Subtitle toggle button that passes image resource 0 to the base, so its icon comes only from
 * bound states. It replaces the base state holder with one that only picks the icon.
 */
package one.video.controls.components.tv.view.components.buttons

import android.content.Context
import android.util.AttributeSet
import it1.StateHolder
import one.video.controls.components.tv.view.state.TvSubtitleButtonState
import ps1.Icons
import ps1.Strings
import rs1.Drawables

internal class TvSubtitleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TvControlsButtonBase<TvSubtitleButtonState>(
    context,
    attrs,
    defStyle,
    0,
    Strings.A
) {
    /**
     * Unlike the base block, this one never changes visibility or enabled. The icon is set only
     * when the state is visible.
     */
    override val stateHolder = StateHolder<TvSubtitleButtonState> { state ->
        if (state.visible) {
            val iconRes = if (state.on) Drawables.f else Icons.u
            setImageResource(iconRes)
        }
    }

    override fun bind(state: TvSubtitleButtonState) = stateHolder.bind(state)
}
