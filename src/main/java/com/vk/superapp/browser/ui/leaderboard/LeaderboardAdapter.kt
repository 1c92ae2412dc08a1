/*
 * Shows a game leaderboard as one list: a header row for the app and the viewer's score, one row
 * for each leaderboard record, and a closing invite row. The adapter maps each position to a row
 * type and creates the matching view holder. Player and invite rows share one inflated layout
 * through an abstract base holder, while the header uses its own layout. Each holder swaps its
 * placeholder view for an image controller's view or an icon when it is created. Header and player
 * rows are filled on each bind, but the invite row is filled only once, when it is built.
 */
package com.vk.superapp.browser.ui.leaderboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.quantityString
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebLeaderboardData
import java.text.DecimalFormat
import resources.R
import app.dto.userid.UserIdUtils

class LeaderboardAdapter(
    private val leaderboardData: WebLeaderboardData,
    private val onInviteClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val leaderboardItems = leaderboardData.leaderboard

    override fun getItemCount(): Int {
        // The two extra rows are the header and the invite row, so an empty leaderboard still
        // gives 2 rows: the header at 0 and the invite row at 1.
        return leaderboardItems.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is checked first. With three records, positions are header 0, players 1 to 3
        // and invite 4, since itemCount - 1 is 4.
        return when (position) {
            0 -> VIEW_TYPE_HEADER
            itemCount - 1 -> VIEW_TYPE_INVITE
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            // The holder's rank parameter receives the number of records, not a place. It is only
            // used to decide whether place badges are shown.
            VIEW_TYPE_ITEM -> PlayerViewHolder(parent, leaderboardItems.size)
            VIEW_TYPE_INVITE -> InviteViewHolder(parent, onInviteClick)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Invite rows need no binding here, because InviteViewHolder sets its texts and click
        // handling in init.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).bind(leaderboardData)
            // Header row 0 shifts the record index by one, so position 1 binds
            // leaderboardItems[0].
            VIEW_TYPE_ITEM -> (holder as PlayerViewHolder).bind(leaderboardItems[position - 1])
        }
    }

    private class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_leaderboard_header_item, parent, false)
    ) {
        private val context = itemView.context
        private val titleView = itemView.findViewById<TextView>(R.id.header_title)
        private val subtitleView = itemView.findViewById<TextView>(R.id.header_subtitle)
        private val avatarPlaceholder = itemView.findViewById<VKPlaceholderView>(R.id.header_avatar_placeholder)
        /**
         * The promo bridge must be registered before a header is created, or the not-null
         * assertion throws.
         */
        private val avatarController: VKImageController<View> =
            SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(context)
        private val avatarOptions: VKImageController.ImageParams =
            VKImageController.ImageParams()

        init {
            avatarPlaceholder.replaceWith(avatarController.view)
        }

        private object NumberFormatter {
            // Groups thousands with a plain space
            private val formatter by lazy {
                DecimalFormat().also {
                    val symbols = it.decimalFormatSymbols.apply {
                        // The separator applies wherever the default locale pattern groups digits.
                        // With grouping by three, 1234567 becomes "1 234 567".
                        groupingSeparator = ' '
                    }
                    it.decimalFormatSymbols = symbols
                }
            }

            fun format(number: Int): String {
                return formatter.format(number)
            }
        }

        fun bind(leaderboardData: WebLeaderboardData) {
            titleView.text = leaderboardData.app.title
            // Type 1 shows a score template, or a no-score message when the score is 0. Types 0
            // and 2 both use the points plural, chosen by the raw score, with the grouped number
            // as argument. Any other type leaves the subtitle empty.
            val subtitle = when (leaderboardData.app.leaderboardType) {
                1 -> {
                    if (leaderboardData.score != 0) {
                        // The string resources are parsed as HTML, so any markup in them is
                        // rendered as styled text rather than shown literally.
                        Html.fromHtml(
                            context.getString(R.string.vk_game_leaderboard_header_score_template, NumberFormatter.format(leaderboardData.score))
                        )
                    } else {
                        context.getString(R.string.vk_game_leaderboard_header_no_score)
                    }
                }

                0 -> {
                    Html.fromHtml(context.resources.getQuantityString(R.plurals.vk_game_points_formatted, leaderboardData.score, NumberFormatter.format(leaderboardData.score)))
                }

                2 -> {
                    Html.fromHtml(context.resources.getQuantityString(R.plurals.vk_game_points_formatted, leaderboardData.score, NumberFormatter.format(leaderboardData.score)))
                }

                else -> ""
            }

            subtitleView.text = subtitle

            // The icon is requested at 72dp converted to pixels for this screen.
            avatarController.load(leaderboardData.app.getIconUrl(Screen.dp(72)), avatarOptions)
        }
    }

    private class PlayerViewHolder(parent: ViewGroup, private val rank: Int) : LeaderboardViewHolder(parent) {
        private val avatarController: VKImageController<View> =
            SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(context)
        private val avatarOptions = VKImageController.ImageParams(
            scaleType = VKImageController.ScaleType.CENTER_CROP
        )
        /**
         * The field keeps the last bound record's user, because the click listener is set once in
         * init and reads it at click time.
         */
        private var userId: UserId = UserId.DEFAULT

        init {
            avatarPlaceholder.replaceWith(avatarController.view)
            itemView.setOnClickListener {
                // Clicks on records whose user id fails the validity check do nothing.
                if (UserIdUtils.isValid(userId)) SuperappBridgeRegistry.routerBridge.openProfile(context.applicationContext, userId)
            }
        }

        fun bind(leaderboardRecord: WebGameLeaderboard) {
            userId = leaderboardRecord.userId
            // The id is stored before this early return. When the record has no user object, the
            // views keep whatever a previous binding of this recycled holder set.
            val userInfo = leaderboardRecord.user ?: return

            // The avatar is loaded only when a photo size for 48dp yields a URL. Otherwise the
            // previously loaded image stays.
            userInfo.photo.pickSize(Screen.dp(48))?.url?.let {
                avatarController.load(it, avatarOptions)
            }

            // The auth bridge must be registered, since its result decides the accent colours of
            // both text lines.
            val isCurrentUser = SuperappBridgeRegistry.authBridge!!.getAuth().userId == userId

            titleView.text = userInfo.name
            titleView.setTextColor(context.resolveColor(if (isCurrentUser) R.attr.vk_icon_accent else R.attr.vk_text_primary))
            // The branch order matters. Invite records always use the no-points plural, even when
            // their points are 0 and they belong to the current user.
            subtitleView.text = when {
                leaderboardRecord.isInvite -> context.quantityString(R.plurals.vk_game_no_points, leaderboardRecord.points)
                leaderboardRecord.points == 0 && isCurrentUser -> context.getString(R.string.vk_game_leaderboard_header_no_score)
                else -> context.quantityString(R.plurals.vk_game_points, leaderboardRecord.points)
            }
            subtitleView.setTextColor(context.resolveColor(if (isCurrentUser) R.attr.vk_icon_accent else R.attr.vk_text_secondary))

            bindRankBadge(leaderboardRecord)
        }

        private fun bindRankBadge(leaderboardRecord: WebGameLeaderboard) {
            // Badges appear only when the list holds more than three records. With exactly three,
            // places 1 to 3 are shown without badges, and any other place hides the badge.
            if (rank > 3 && leaderboardRecord.place in (1..3)) {
                rankView.isVisible = true
                rankView.text = leaderboardRecord.place.toString()
                when (leaderboardRecord.place) {
                    1 -> rankView.setBackgroundResource(R.drawable.vk_game_leaderboard_rank_1_bg)
                    2 -> rankView.setBackgroundResource(R.drawable.vk_game_leaderboard_rank_2_bg)
                    3 -> rankView.setBackgroundResource(R.drawable.vk_game_leaderboard_rank_3_bg)
                }
            } else {
                rankView.isVisible = false
            }
        }
    }

    private class InviteViewHolder(parent: ViewGroup, private val onInviteClick: () -> Unit) :
        LeaderboardViewHolder(parent) {
        init {
            titleView.setText(R.string.vk_game_leaderboard_invite_title)
            subtitleView.setText(R.string.vk_game_leaderboard_invite_subtitle)
            // The rank text is removed from the layout for this row, not just made invisible.
            rankView.setGone()
            val addIcon = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                background = ShapeDrawable(OvalShape())
                // The oval background is tinted with the content colour, and the plus icon is
                // tinted with the accent colour.
                backgroundTintList = ColorStateList.valueOf(context.resolveColor(R.attr.vk_background_content))
                setImageResource(R.drawable.vk_icon_add_outline_28)
                imageTintList = ColorStateList.valueOf(context.resolveColor(R.attr.vk_accent))
            }
            avatarPlaceholder.replaceWith(addIcon)

            // The layout params exist because the view was inflated with a parent, so the height
            // can be overridden here.
            itemView.layoutParams.height = Screen.dp(72)
            itemView.setPadding(0, 0, 0, Screen.dp(8))
            itemView.setOnClickListener {
                onInviteClick()
            }
        }
    }

    /**
     * Player and invite rows inflate the same player layout and share these looked-up views.
     */
    private abstract class LeaderboardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_leaderboard_player_item, parent, false)
    ) {
        val context: Context = itemView.context
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        val rankView: TextView = itemView.findViewById(R.id.rank)
        val avatarPlaceholder: VKPlaceholderView = itemView.findViewById(R.id.avatarPlaceholder)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_INVITE = 2
    }
}
