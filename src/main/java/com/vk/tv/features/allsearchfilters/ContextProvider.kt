package com.vk.tv.features.allsearchfilters

import android.content.Context

/**
 * Gives the all-filters view a context without holding the fragment itself.
 */
interface ContextProvider {
    fun getContext(): Context
}
