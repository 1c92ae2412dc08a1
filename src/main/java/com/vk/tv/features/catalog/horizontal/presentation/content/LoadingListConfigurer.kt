/*
 * Supplies a loading-placeholder list body: used as a lazy list's content lambda, it adds two
 * items drawn by LoadingViewSingletons.loadingList.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListScope

class LoadingListConfigurer private constructor() : (TvLazyListScope) -> Unit {

    companion object {

        val instance: LoadingListConfigurer =
            LoadingListConfigurer()
    }

    override fun invoke(lazyItems: TvLazyListScope) = lazyItems.configure()

    private fun TvLazyListScope.configure() {
        items(2, itemContent = LoadingViewSingletons.loadingList)
    }
}
