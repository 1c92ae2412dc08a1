/*
 * Renders one user row: the name, an optional subtitle and a circular avatar loaded through an
 * image controller from the promo bridge. The click listener is set once in init and reads
 * whichever user was last passed to bind, so a recycled holder reports the row it currently shows.
 */
package com.vk.search.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.extensions.themeColor
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.search.R
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserViewHolder(parent: ViewGroup, onUserClick: (WebUserShortInfo) -> Unit) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.e, parent, false)
) {
    private val nameView = itemView.findViewById<TextView>(R.id.n)
    private val subtitleView = itemView.findViewById<TextView>(R.id.m)
    /**
     * The promoBridge must be set before any holder is created, or the !! throws.
     */
    private val avatarController: VKImageController<View> =
        SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(itemView.context)
    /**
     * Target size used in bind to pick which photo variant to load.
     */
    private val avatarSize = itemView.context.dimenPx(R.dimen.b)
    private val avatarOptions = VKImageController.ImageParams(
        isCircle = true,
        placeholderRes = R.drawable.b,
        tintColor = itemView.context.themeColor(R.attr.d),
        borderWidth = Screen.dpFloat(0.5f),
        borderColor = itemView.context.themeColor(R.attr.c),
    )

    private var user: WebUserShortInfo? = null

    /**
     * Hides two views of the inflated layout and puts the controller's own view in place of the
     * placeholder, so the avatar appears where the placeholder was.
     */
    init {
        itemView.findViewById<View>(R.id.f).hide()
        itemView.findViewById<View>(R.id.u).hide()
        itemView.findViewById<VKPlaceholderView>(R.id.g).replaceWith(avatarController.view)
        // A click before the first bind does nothing, because user is still null.
        itemView.setOnClickListener { user?.let(onUserClick) }
    }

    fun bind(user: WebUserShortInfo) {
        this.user = user
        nameView.text = user.name

        val subtitle = user.subtitle
        // Null and empty subtitles both hide the view; show is called on the other branch because
        // a recycled holder may have hidden it earlier.
        if (subtitle.isNullOrEmpty()) {
            subtitleView.hide()
        } else {
            subtitleView.text = user.subtitle
            subtitleView.show()
        }
        // pickSize may return null, in which case a null url is passed with the same avatar
        // options.
        avatarController.load(user.photo.pickSize(avatarSize)?.url, avatarOptions)
    }
}
