/*
 * Holds the two main-view spacer wrappers. Each is built once with composableLambdaInstance, under
 * the same key its lambda uses for tracing, and cast to the plain function type.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

// Cached composable lambda instances used by the main view.
internal object TvAuthorMainComposables {

    val largeSpacerLambda: (TvLazyListItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(754328762, false, MainLargeSpacerLambda) as (TvLazyListItemScope, Composer, Int) -> Unit

    val smallSpacerLambda: (TvLazyListItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(-780313936, false, MainSmallSpacerLambda) as (TvLazyListItemScope, Composer, Int) -> Unit
}
