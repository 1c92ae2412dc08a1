/*
 * Holds a personal banner in the action menu. The view is created in code rather than inflated,
 * starts hidden, and becomes visible through fadeIn on bind. Banner callbacks are forwarded to the
 * shared MenuActionListener, so the menu owner handles banner taps and links.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.personal.BannerType
import com.vk.superapp.browser.internal.ui.banner.PersonalBannerView
import one.video.controls20.fadeIn

internal class PersonalBannerViewHolder(
    private val listener: MenuActionListener,
    context: Context,
) : RecyclerView.ViewHolder(
    createView(listener, context)
) {

    init {
        // Hidden until bind so an unbound banner takes no space.
        itemView.visibility = View.GONE
    }

    fun bind(banner: MenuAction.BannerAction) {
        (itemView as PersonalBannerView).bind(
            banner.personalBanner,
            PersonalBannerView.Source.ACTION_MENU,
            object : PersonalBannerView.Listener {
                override fun onBannerAction(type: BannerType) {
                    listener.onBannerAction(type)
                }

                override fun openLink(s: String) {
                    listener.openLink(s)
                }
            })
        itemView.fadeIn()
    }

    companion object {
        /**
         * Lives in the companion object because the view must exist before the ViewHolder
         * superclass constructor runs, when no instance members are available yet.
         */
        private fun createView(listener: MenuActionListener, context: Context): View {
            val view = PersonalBannerView(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Top margin is 8dp in compact mode and 0 otherwise. The sides are 16dp and
                    // the bottom is 12dp, all converted to pixels.
                    topMargin = Screen.dp(if (listener.isCompact()) 8 else 0)
                    marginStart = Screen.dp(16)
                    marginEnd = Screen.dp(16)
                    bottomMargin = Screen.dp(12)
                }
            }
            return view
        }
    }
}
