/*
 * Base for autoplay view holders: it keeps the optional duration view, weak references to the
 * current view and its parent, the autoplay config and an instance number drawn from a shared
 * counter.
 */
package app.video4

import android.view.View
import android.view.ViewGroup
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.ui.DurationView
import player.PlayerHolder
import java.lang.ref.WeakReference
import playback.PlayerListener

abstract class AutoplayViewHolder(
    val durationView: DurationView?
) : PlayerHolder() {

    val location = IntArray(2)

    // Порядковый номер экземпляра
    val instanceId = instanceCounter++

    var view: WeakReference<View> = WeakReference(null)

    /**
     * Held weakly like view, so the holder does not keep a detached parent alive; get() returns
     * null when unset or collected.
     */
    var parent: WeakReference<ViewGroup> = WeakReference(null)

    var player: AutoPlayConfig = AutoPlayConfig.DEFAULT

    val listener = object : PlayerListener() {

    }

    companion object {

        // Счётчик созданных инстансов
        private var instanceCounter = 0
    }
}
