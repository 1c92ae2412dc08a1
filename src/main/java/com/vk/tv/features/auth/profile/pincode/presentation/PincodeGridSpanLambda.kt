/*
 * Gives the pincode keyboard grid its item spans: each index takes one column except 10 and 11,
 * and the scope argument is never read. invoke only forwards to gridSpan, so the object can be
 * passed wherever a span function is expected.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object PincodeGridSpanLambda : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    fun gridSpan(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Item 10 spans two columns, item 11 spans three
        val span = when (index) {
            10 -> 2
            11 -> 3
            else -> 1
        }
        return GridItemSpan(span)
    }

    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return gridSpan(p1, p2)
    }
}
