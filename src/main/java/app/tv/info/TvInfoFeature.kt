package app.tv.info

import com.vk.mvi.core.SceneBinder
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.ui.infodialog.InfoDialogState
import content.Text
import holder.Holder
import holder.MviFeature

internal class TvInfoFeature(override val store: SceneBinder<TvInfoFeature.TvInfoEvent>) : MviFeature {

    /**
     * Each event is a Holder of InfoDialogState; Loaded carries the dialog arguments, and Dismiss
     * carries nothing.
     */
    sealed interface TvInfoEvent : Holder<InfoDialogState> {
        data class Loaded(val args: Text<TVInfoArgModel>) : TvInfoEvent
        object Dismiss : TvInfoEvent
    }
}
