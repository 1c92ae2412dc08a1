/*
 * Holds one composableLambdaInstance wrapper per loading-view lambda object. Each wrapper is
 * created once, when the object initializes, so every read returns the same instance. Each key
 * equals the trace key its lambda passes to traceEventStart, and false marks the wrappers as
 * untracked.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

// Cached composable lambda instances used by the loading view.
internal object TvAuthorLoadingComposables {

    val largeSpacerLambda: (TvLazyListItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1628530582, false, LargeSpacerLambda) as (TvLazyListItemScope, Composer, Int) -> Unit

    val smallSpacerLambda: (TvLazyListItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(-2101766232, false, SmallSpacerLambda) as (TvLazyListItemScope, Composer, Int) -> Unit

    val placeholderLambda: (f_2, Boolean, Composer, Int) -> Unit =
        composableLambdaInstance(-940254615, false, PlaceholderLambda) as (f_2, Boolean, Composer, Int) -> Unit

    /**
     * FocusablePlaceholderLambda reads placeholderLambda from this object while it runs, so both
     * wrappers come from this one holder.
     */
    val focusablePlaceholderLambda: (TvLazyListItemScope, Int, Composer, Int) -> Unit =
        composableLambdaInstance(-1255107319, false, FocusablePlaceholderLambda) as (TvLazyListItemScope, Int, Composer, Int) -> Unit
}
