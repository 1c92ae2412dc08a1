/*
 * Renders the likes, comments and reposts row from a VideoControlsItem. A null, non-enabled or
 * negative comment or repost count hides its view, while zero keeps the view but drops the number.
 * The like view hides only when its statistic is not enabled. Clicks are wired once per holder and
 * forwarded to actionHandler: the like toggle sends FlagAction with the new state, comments send
 * EmptyAction and reposts send PauseAction.
 */
package com.vk.dratavan.bottomsheet.about.delegate

import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import app.list.Item
import app.list.ItemDelegate
import com.vk.core.extensions.findView
import com.vk.core.util.Screen
import com.vk.core.view.SimpleLikeView
import com.vk.extensions.inflate
import com.vk.extensions.onClick
import com.vk.extensions.setVisible
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoIdConstants
import com.vk.dratavan.VideoPlurals
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.bottomsheet.about.AboutAction
import com.vk.dratavan.bottomsheet.about.AboutActionListener
import utils.CountFormatter

internal class LikesDelegate(
    private val actionHandler: AboutActionListener,
) : ItemDelegate<AboutVideoItem.VideoControlsItem>() {

    override fun matches(item: Item): Boolean {
        return item is AboutVideoItem.VideoControlsItem
    }

    override fun createViewHolder(group: ViewGroup): LikesViewHolder {
        return LikesViewHolder(group, actionHandler)
    }

    class LikesViewHolder(
        group: ViewGroup,
        private val actionHandler: AboutActionListener,
    ) : BaseViewHolder<AboutVideoItem.VideoControlsItem>(group.inflate(DrataVanLayouts.aboutLikesItem)) {

        private val likeView = findView(VideoIdConstants.likeView) as SimpleLikeView
        private val commentCountView = findView(VideoIdConstants.commentsView) as TextView
        private val shareCountView = findView(VideoIdConstants.repostsView) as TextView

        /**
         * Listeners are attached once at creation, and bind only updates state, so every action
         * goes to this holder's actionHandler.
         */
        init {
            likeView.setOnLikeClickListener(::onLikeClicked)
            commentCountView.onClick { actionHandler.onAction(AboutAction.EmptyAction) }
            shareCountView.onClick { actionHandler.onAction(AboutAction.PauseAction) }
        }

        private fun onLikeClicked(liked: Boolean) {
            actionHandler.onAction(AboutAction.FlagAction(liked = liked))
        }

        override fun bind(item: AboutVideoItem.VideoControlsItem) {
            bindLikeState(item.likes, likeView)

            val commentCount = getCountValue(item.comments)
            bindCount(commentCountView, commentCount)
            commentCountView.contentDescription = getCountDescription(
                count = commentCount,
                pluralRes = VideoPlurals.commentsCount,
                bareResId = VideoResConstants.comments
            )

            val shareCount = getCountValue(item.reposts)
            bindCount(shareCountView, shareCount)
            shareCountView.contentDescription = getCountDescription(
                count = shareCount,
                pluralRes = VideoPlurals.repostsCount,
                bareResId = VideoResConstants.reposts
            )
        }

        /**
         * Any statistic other than EnabledStatistic hides the like view; otherwise the view shows
         * the count and the item's liked flag.
         */
        private fun bindLikeState(
            control: AboutVideoItem.VideoControlsItem.LikesControl,
            view: SimpleLikeView
        ) {
            val statistic = control.statistic
            if (statistic is AboutVideoItem.VideoControlsItem.StatisticValue.EnabledStatistic) {
                view.setVisible(true)
                view.setState(
                    SimpleLikeView.State(
                        count = statistic.count,
                        isLiked = control.liked,
                    )
                )
            } else {
                view.setVisible(false)
            }
        }

        // Negative counts are treated as unknown
        private fun getCountValue(value: AboutVideoItem.VideoControlsItem.StatisticValue?): Int? {
            // A null or non-enabled statistic also yields null, so both an enabled count of -1 and
            // a disabled value hide the view.
            val statistic =
                value as? AboutVideoItem.VideoControlsItem.StatisticValue.EnabledStatistic ?: return null
            return if (statistic.count >= 0) statistic.count else null
        }

        /**
         * Null hides the view. Zero shows it with no text and no drawable padding. A count such as
         * 1500 shows CountFormatter's text with 4 dp between the compound drawable and the text.
         */
        private fun bindCount(view: TextView, count: Int?) {
            view.setVisible(count != null)

            val text = if (count != null && count > 0) {
                CountFormatter.format(count)
            } else {
                null
            }
            view.text = text
            view.compoundDrawablePadding = if (text != null) Screen.dp(4) else 0
        }

        /**
         * Known counts, zero included, use the plural resource with the count as both the quantity
         * and the format argument; an unknown count falls back to the bare label.
         */
        private fun getCountDescription(count: Int?, pluralRes: Int, bareResId: Int): String {
            return if (count != null) {
                itemView.resources.getQuantityString(pluralRes, count, count)
            } else {
                itemView.resources.getString(bareResId)
            }
        }
    }
}
