/*
 * Store behind the info dialog, mapping the view's actions onto work. Dismissed loads the
 * constructor arguments into state through the reducer. Closed and Opened push OpenLinkEvent and
 * ShareEvent, both carrying args.footer, onto eventChannel.
 */
package com.vk.tv.ui.infodialog

import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.entity.TVInfoArgModel
import app.tv.info.TvInfoState as AppTvInfoState
import app.tv.info.TvInfoFeature

class TvInfoViewModel(
    val args: TVInfoArgModel
) : BaseMviStore<TvInfoFeature, TvInfoState, AppTvInfoState, TvInfoIntent>(AppTvInfoState.Dismissed, TvInfoReducer()) {

    /**
     * Events go out here rather than through state, and TvInfoFragment subscribes to them in
     * attachFeature.
     */
    val eventChannel: EventChannel<TvInfoEvent> = LifecycleChannel.create()

    /**
     * Any action other than these three values is ignored.
     */
    override fun handleAction(state: TvInfoState, action: AppTvInfoState) {
        if (action == AppTvInfoState.Dismissed) {
            submitPatch(TvInfoIntent.LoadArgsIntent(args))
        } else if (action == AppTvInfoState.Closed) {
            eventChannel.send(TvInfoEvent.OpenLinkEvent(args.footer))
        } else if (action == AppTvInfoState.Opened) {
            eventChannel.send(TvInfoEvent.ShareEvent(args.footer))
        }
    }
}
