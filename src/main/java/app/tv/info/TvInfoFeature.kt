package app.tv.info

import com.vk.mvi.core.SceneBinder
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.ui.infodialog.TvInfoState
import binding.Text
import holder.Holder
import holder.MviFeature

class TvInfoFeature(override val store: SceneBinder<TvInfoFeature.ContentState>) : MviFeature {

    /**
     * Each event is a Holder of TvInfoState; Loaded carries the dialog arguments, and Dismiss
     * carries nothing.
     */
    sealed interface ContentState : Holder<TvInfoState> {
        data class Loaded(val args: Text<TVInfoArgModel>) : ContentState
        object Dismiss : ContentState
    }
}
