package com.vk.tv.features.search.main.presentation

import android.content.Context
import com.vk.tv.base.auth.TvAuthBridge
import tv.domain.repository.TvSuggestionSource as TvSuggestionRepository
import repositories.TvMediaRepository
import com.vk.tv.features.search.main.presentation.utils.TvSearchPerformanceMeasureDelegate
import userstate.UserStateChangeListener

/** What the search state starts from: the query (cut to maxSymbols) and whether it is in front. */
class SearchQueryParams(
    val query: String?,
    val maxSymbols: Int,
    val foreground: Boolean,
    val context: Context,
)

/** What the fragment hands the newer search feature. */
class SearchFeatureArgs(
    val query: SearchQueryParams,
    val mediaRepository: TvMediaRepository,
    val suggestionRepository: TvSuggestionRepository,
    val authMessagesBus: UserStateChangeListener,
    val authBridge: TvAuthBridge,
    val performanceMeasureDelegate: TvSearchPerformanceMeasureDelegate,
    val viewContext: Context,
    val pageSize: Int,
    val ownerId: Long?,
    val hasOwnerId: Boolean,
    val category: String?,
)
