/*
 * Drives the interests onboarding screen: it receives user actions, keeps a working copy of the
 * interest list, and turns actions into reducer patches or one-off events. Back is passed as the
 * initial action, and it loads the argument model into state. Toggles update the local list first
 * and then push it into state. Save sends the selected ids with the argument's block id to the
 * catalog API, marks the state as saving once the request is subscribed, and reports the outcome
 * through the event channel.
 */
package com.vk.tv.features.onboard.interests.presentation

import catalog.api.CatalogApiFactory
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DisposableHolder
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.entity.TvInterestsOnboardArgModel
import io.reactivex.rxjava3.disposables.Disposable
import app.api.request.ApiRequestFactory

class TvInterestsOnboardViewModel(
    private val args: TvInterestsOnboardArgModel,
) : BaseMviStore<
    TvInterestsOnboardViewState,
    TvInterestsOnboardState,
    TvInterestsOnboardAction,
    TvInterestsOnboardAction2
> (
    initialAction = TvInterestsOnboardAction.Back,
    stateHolder = TvInterestsOnboardReducer()
){

    private val disposableHolder = DisposableHolder()
    // Assignments to this property are delegated to disposableHolder; setDisposable is the only
    // writer here.
    private var disposable: Disposable? by disposableHolder

    // Working selection list. Selection checks in handleAction read it, ToggleInterest replaces
    // it, and each toggle also pushes the new list into state.
    private var interests: List<TvInterestsOnboardArgModel.Interest> = emptyList()

    val events: EventChannel<TvInterestsOnboardEvent> = LifecycleChannel.create()

    init {
        interests = args.interests
        EventTracking.track("SCREEN.TV_INTERESTS_ONBOARD")
    }

    override fun handleAction(
        state: TvInterestsOnboardState,
        action: TvInterestsOnboardAction
    ) {
        when(action){
            is TvInterestsOnboardAction.Back -> submitPatch(TvInterestsOnboardAction2.ModelLoaded(
                newModel = args,
                isSaveBtnEnabled = interests.any { it.isSelected }
            ))

            is TvInterestsOnboardAction.ToggleInterest -> {
                // Example: toggling id 3 to selected on [1 off, 3 off] gives [1 off, 3 on], and
                // the save flag becomes true; entries whose ids don't match pass through
                // unchanged.
                val updatedList = interests.map {
                    if(it.id == action.interest.id) it.copy(isSelected = action.selected)
                    else it
                }
                interests = updatedList

                submitPatch(
                    TvInterestsOnboardAction2.InterestsUpdated(updatedList,updatedList.any { it.isSelected } )
                )
            }

            is TvInterestsOnboardAction.Close -> {
                val selected = interests.any { it.isSelected }

                // Close (skip) sends no request; it only emits one of two events, depending on
                // whether anything is selected.
                if (selected)  events.send(TvInterestsOnboardEvent.NavigateNext)
                else events.send(TvInterestsOnboardEvent.ShowSelectionRequired)
            }

            is TvInterestsOnboardAction.Save -> {
                val selectedInterests = interests.filter { it.isSelected }
                // Save with nothing selected makes no request.
                if (selectedInterests.isNotEmpty()) {
                    saveInterests(selectedInterests)
                }
            }

            is TvInterestsOnboardAction.Load -> submitPatch(TvInterestsOnboardAction2.ResetFocus)
        }
    }

    // The parameter shadows the interests field, so only the selected subset passed in is sent.
    private fun saveInterests(interests: List<TvInterestsOnboardArgModel.Interest>){
        val catalogApi = CatalogApiFactory.create()
        val ids = interests.map { it.id }

        // observeOn moves the response and error callbacks onto the main looper scheduler.
        val request = ApiRequestFactory.wrapRequest(
            catalogApi.catalogSaveSelection(
                selectionIds = ids,
                blockId = args.blockId
            )
        ).toObservable().observeOn(ThreadPools.mainLooperScheduler)

        // The saving flag is set when the request is subscribed, before any response arrives.
        val disposable = request.doOnSubscribe {
            submitPatch(TvInterestsOnboardAction2.SaveStarted)
        }.subscribe(
            { response ->
                if (response.code == 1) {
                    events.send(TvInterestsOnboardEvent.ShowErrorMessage(response.message))
                } else {
                    events.send(TvInterestsOnboardEvent.ShowError)
                }
            },
            { error ->
                L.i(error)
                // Failures are logged and then reported with the generic error event, which
                // carries no message.
                events.send(TvInterestsOnboardEvent.ShowError)
            }
        )
        // Stored through the delegated property so that disposableHolder holds the subscription.
        setDisposable(disposable)
    }


    @JvmName("storeDisposable")
    private fun setDisposable(c: Disposable){
        disposable = c
    }
}
