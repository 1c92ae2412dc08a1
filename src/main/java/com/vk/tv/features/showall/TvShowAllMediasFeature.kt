package com.vk.tv.features.showall

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.task.Cancellable
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.Feature
import com.vk.mvi.core.Initializable
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import com.vk.tv.domain.repository.AudioRepository
import repositories.TvAuthRepository
import userstate.RxUserStateChangeListener

/**
 * Sent by the show-all fragment when the info screen of a restriction returns: the user subscribed,
 * or chose to play. Both reload the container, so the media shows its new state.
 */
object TvShowAllSubscribedAction : ShowAllAction

object TvShowAllPlayAction : ShowAllAction

/**
 * The list options the fragment passes to the feature; the show-all grid has none of its own yet.
 */
class TvShowAllListArgs

/**
 * The show-all feature the fragment version of the screen (showall/fragment) creates. The built
 * [ShowAllPresenter] loads the container, pages it and reduces [ShowAllViewState]; this feature
 * turns the presenter's one-off events into the [TvShowAllMediasEvent]s the fragment navigates by:
 * a playable media opens the player with the screen's parent screen, the grid's back icon closes
 * the screen and its sign-in card opens the login. The other dependencies the fragment hands over
 * (audio, user and auth repositories, list args, user-state listener) are not read by the presenter.
 */
class TvShowAllMediasFeature(
    context: Context,
    inputArgs: TvShowAllMediasInputArgs,
    positionStore: TvPlayerPositionStore,
    audioRepository: AudioRepository,
    tvUserRepository: TvAuthRepository,
    tvAuthBridge: TvAuthBridge,
    tvShowAllListArgs: TvShowAllListArgs,
    tvMainRepository: TvCatalogRepository,
    private val parentScreen: TvNotInterestingParentScreen,
    tvUserStateChangeListener: RxUserStateChangeListener,
) : Feature<ShowAllViewState, ShowAllAction>, Initializable {

    private val presenter = ShowAllPresenter(
        containerId = inputArgs.subtitle,
        containerTitle = inputArgs.title,
        contentRepository = tvMainRepository,
        viewPresenter = ShowAllReducer(),
        positionStore = positionStore,
        container = inputArgs.tvMediaContainer,
    )

    /**
     * Events the feature raises itself; the presenter's events are mapped on the way out.
     */
    private val ownEvents = LifecycleBoundSubject.create<TvShowAllMediasEvent>()

    private val events = object : EventChannel<TvShowAllMediasEvent> {
        override fun subscribe(owner: LifecycleOwner, block: (TvShowAllMediasEvent) -> Unit): Cancellable {
            val own = ownEvents.subscribe(owner, block)
            val mapped = presenter.viewEvents.subscribe(owner) { event ->
                when (event) {
                    is OpenPlayerAction -> block(TvShowAllPlayEvent(event.media, parentScreen))
                    ShowAllRefreshAction -> block(TvShowAllLoginEvent(fromRestriction = false))
                    ShowAllLoadMoreAction -> block(TvShowAllCloseEvent)
                }
            }
            return object : Cancellable {
                override fun cancel() {
                    own.cancel()
                    mapped.cancel()
                }
            }
        }

        override fun send(event: TvShowAllMediasEvent) = ownEvents.send(event)
    }

    override val viewState: ShowAllViewState
        get() = presenter.viewState

    /**
     * The fragment's events, delivered while the owner lives.
     */
    fun events(): EventChannel<TvShowAllMediasEvent> = events

    override fun initialize() = presenter.initialize()

    override fun dispatch(vararg actions: ShowAllAction) = presenter.dispatch(*actions)

    override fun onDestroy() = presenter.onDestroy()
}
