/*
 * Binds a group's data to a card layout and lets callers drive the subscribe button through
 * GroupCardView. Views are looked up once at construction and styled in init. bindGroup loads the
 * avatar, verify icon, name and description, then fills the likes row. It builds the accessibility
 * description last, from the texts it has just set. The subscribe button's text, click listener
 * and haptic feedback are set separately by the caller.
 */
package ui.group.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.dpToPx
import com.vk.core.extensions.dpToPxInt
import com.vk.core.extensions.quantityString
import com.vk.core.extensions.setStartDrawable
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ShortNumberFormatter
import com.vk.core.utils.VerifyInfoHelper
import com.vk.core.view.PhotoStackView
import com.vk.core.view.RoundedOutlineProvider
import com.vk.dto.group.Group
import com.vk.extensions.ViewFinderExtensions
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import o30.BannerItem
import o30.ViewIds
import pr.ThemeAttrs
import rw.ConfirmationProps
import rw.EmptyProps

class GroupCardBinder(
    private val root: View
) : GroupCardView {

    /**
     * root must contain each id with the matching view type; otherwise the cast throws
     * ClassCastException during construction.
     */
    private val avatar: VKImageView = ViewFinderExtensions.findClickableView(root, ViewIds.avatar) as VKImageView
    private val name: TextView = ViewFinderExtensions.findClickableView(root, ViewIds.name) as TextView
    private val description: TextView = ViewFinderExtensions.findClickableView(root, ViewIds.description) as TextView
    private val likes: TextView = ViewFinderExtensions.findClickableView(root, ViewIds.likes) as TextView
    private val subscribeButton: TextView = ViewFinderExtensions.findClickableView(root, ViewIds.subscribeButton) as TextView
    private val photoStack: PhotoStackView = ViewFinderExtensions.findClickableView(root, ViewIds.photoStack) as PhotoStackView
    private val verifiedIcon = ViewFinderExtensions.findClickableView(root, ViewIds.verifiedIcon) as ImageView

    init {
        avatar.run {
            // The rounded outline only clips the image while clipToOutline is true.
            clipToOutline = true
            outlineProvider = RoundedOutlineProvider(dpToPx(12f))
            placeholderColor = ThemeUtils.resolveColor(ThemeAttrs.imagePlaceholder)
        }

        photoStack.run {
            overlapOffset = 0.8f
            marginBetweenImages = dpToPx(0.5f)
        }
    }

    companion object Constants {
        /**
         * Computed once, on first use of the companion, and shared by every binder.
         */
        private val AVATAR_SIZE = dpToPxInt(160)
        /**
         * In dp; converted with dpToPxInt where it is used.
         */
        private const val SPACING = 8
    }

    override fun bindGroup(group: Group) {
        // A missing photo or size leaves url null, and it is passed to load as is.
        val url = group.photo
            ?.findCroppedSizeOrDefault(AVATAR_SIZE, true)
            ?.url()
        avatar.load(url)

        VerifyInfoHelper.bindVerifyIcon(verifiedIcon, false, group.verifyInfo)
        setName(group.name)

        // A null description becomes empty text, so a reused card does not keep the previous
        // group's description.
        setDescription(group.description ?: "")

        bindLikes(group)

        // Must run after the name, description and likes are set, because it reads
        // description.text and likes.text.
        updateContentDescription(group)
    }

    override fun bindSubscribeButton(
        buttonText: String,
        contentDescription: String?
    ) {
        subscribeButton.text = buttonText
        subscribeButton.contentDescription = contentDescription
    }

    override fun setButtonOnClickListener(listener: View.OnClickListener) {
        subscribeButton.setOnClickListener(listener)
    }

    override fun performButtonFeedback(flags: Int): Boolean =
        subscribeButton.performHapticFeedback(flags)

    /**
     * The subscribe button itself is returned as the anchor view.
     */
    override fun getDecisionAnchorView() = subscribeButton

    /**
     * Joins name, verify description, description and likes with single spaces. A trailing space
     * is left at the end.
     */
    private fun updateContentDescription(group: Group) {
        root.contentDescription = buildString {
            append(group.name).append(" ")
            append(VerifyInfoHelper.describe(group.verifyInfo, root.context)).append(" ")
            append(description.text).append(" ")
            append(likes.text).append(" ")
        }
    }

    private fun bindLikes(group: Group) {
        val banner = group.likes
        // A null banner counts as zero, which selects the members-count branch below.
        val bannerSize = banner?.count() ?: 0
        val showBanner = bannerSize > 0

        photoStack.setVisible(showBanner)

        if (showBanner) {
            // Keeps the first two profiles that have a 16dp photo URL and skips the rest. For
            // example, with three profiles where the first has no photo, the second and third are
            // kept.
            val avatars = banner?.profiles()
                ?.asSequence()
                ?.mapNotNull { profile ->
                    profile.photo
                        ?.findCroppedSizeOrDefault(dpToPxInt(16), true)
                        ?.url()
                }
                ?.take(2)
                ?.toList()

            // Null only when profiles() returns null; the stack then keeps whatever images it
            // already had.
            if (avatars != null) {
                photoStack.load(avatars)
            }
            // Plural text chosen by bannerSize. For example, 3 selects the resource's form for
            // three likes.
            likes.text = quantityString(likes.context, BannerItem.likesCount, bannerSize)

            // The start drawable is cleared only here; the members-count branch leaves the view's
            // drawable unchanged.
            likes.setStartDrawable(null)
            ViewExtensions.setSpacing(likes, dpToPxInt(4))
        } else {
            // With no likes, the row shows the group's member count in short-number form. Spacing
            // widens from 4dp to SPACING (8dp).
            likes.text = ShortNumberFormatter.formatWithDefaults(
                group.membersCount,
                ConfirmationProps.countFormat,
                EmptyProps.emptyFormat
            )
            ViewExtensions.setSpacing(likes, dpToPxInt(SPACING))
        }
    }

    fun setName(name: String) {
        // The qualifier selects the name TextView field rather than the parameter of the same
        // name.
        this@GroupCardBinder.name.text = name
    }

    fun setDescription(description: String){
        this@GroupCardBinder.description.text = description
    }
}
