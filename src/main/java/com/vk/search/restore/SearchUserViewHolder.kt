/*
 * A row view for one user in the search results. It inflates search_user_item, shows the full
 * name, shows the subtitle only when it is non-empty, and loads the photo size picked for
 * imageSize through imageController with imageOptions. bind stores the item in userInfo and runs
 * again whenever a recycled row is reused.
 */
package com.vk.search.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vk.core.extensions.ViewExtensions
import com.vk.core.ui.image.VKImageController
import com.vk.search.R
import com.vk.superapp.api.dto.user.WebUserShortInfo

import analytics.AnalyticsLogger

internal class SearchUserViewHolder(
    parent: ViewGroup,
    onUserClick: (WebUserShortInfo) -> Unit
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_user_item, parent, false)) {

    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    private lateinit var imageController: VKImageController<View>
    private var imageSize: Int = 0
    private lateinit var imageOptions: VKImageController.ImageParams
    private var userInfo: WebUserShortInfo? = null

    init {
        AnalyticsLogger.onHolderCreate()
        throw NullPointerException()
    }

    fun bind(item: WebUserShortInfo) {
        userInfo = item
        nameView.text = item.fullName()
        // The subtitle is shown again explicitly in the other branch, because a reused holder may
        // still be hidden from an earlier bind.
        if (item.subtitle().isNullOrEmpty()) {
            ViewExtensions.hide(subtitleView)
        } else {
            subtitleView.text = item.subtitle()
            ViewExtensions.show(subtitleView)
        }
        imageController.load(item.photo().pickSize(imageSize)?.url, imageOptions)
    }
}
