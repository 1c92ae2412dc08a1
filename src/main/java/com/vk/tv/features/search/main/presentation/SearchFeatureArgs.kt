package com.vk.tv.features.search.main.presentation

import android.content.Context
import com.vk.tv.base.auth.TvAuthBridge
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvProgressSource
import tv.domain.repository.TvSubscriptionRepository
import tv.domain.repository.TvSuggestionSource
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
    val videoRepository: TvContentRepository,
    val suggestionRepository: TvSuggestionSource,
    val progressRepository: TvProgressSource,
    val subscriptionRepository: TvSubscriptionRepository,
    val authMessagesBus: UserStateChangeListener,
    val authBridge: TvAuthBridge,
    val performanceMeasureDelegate: TvSearchPerformanceMeasureDelegate,
    val viewContext: Context,
    val pageSize: Int,
    val ownerId: Long?,
    val hasOwnerId: Boolean,
    val category: String?,
)
