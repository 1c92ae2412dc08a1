/*
 * A vertical LinearLayoutManager that refuses vertical scrolling, so a list using it stays fixed
 * in place.
 */
package com.vk.ecomm.common.communities.servicerating.presentation.rating.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class SkeletonLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
