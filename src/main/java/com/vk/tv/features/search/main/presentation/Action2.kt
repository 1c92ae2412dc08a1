/*
 * Declares the MVI actions: a permission denied or granted, each carrying its permission name;
 * search results that either succeed with the query, suggestions and media container or are
 * cancelled; dismissal; and a reset.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.mvi.core.data.MviAction
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.suggestion.TvSuggestion

/**
 * Action2 is a plain interface, not a sealed one, so singletons in other files, such as
 * CollapsedAction and ResumedAction, can also implement it.
 */
interface Action2 : MviAction {
    interface Permission : Action2 {
        @JvmInline
        value class Denied(val permission: String) : Permission

        @JvmInline
        value class Granted(val permission: String) : Permission
    }
    interface Results : Action2 {
        interface Result2 : Results {
            class Success(val query: String, val suggestions: List<TvSuggestion>, val container: TvMediaContainer) : Result2

            object Cancelled : Result2
        }
    }
    object Dismissed : Action2

    interface Reset : Action2 {
        object ResetAction : Reset
    }

}
