/*
 * Drives the action panel under a long-tap sticker preview. Its buttons report the current sticker
 * to a StickerMenuListener and then call onClose. setSticker, showSticker, updateSticker and
 * bindStickerAndRefresh decide whether the container slides in to translationY 0 or slides out by
 * its height, using one shared ViewPropertyAnimator. The shown and pendingShow flags carry state
 * between these calls, so a sticker that becomes interactive later can bring the panel back. The
 * context user, listeners and sticker checker come in through setters; while the checker and the
 * context user are both null, isInteractive returns false for every sticker.
 */
package com.vk.stickers.longtap

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import stickerkit.AutoPlaySettings
import stickerkit.R
import com.vk.core.extensions.childrenOf
import com.vk.core.extensions.hide
import com.vk.core.extensions.setGuardedClick
import com.vk.core.extensions.show
import com.vk.core.util.FeedbackManager
import com.vk.core.util.Screen
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerListItem
import com.vk.dto.stickers.ugc.NorroLiaModel
import com.vk.stickers.ContextUser

internal class StickerActionPanel constructor(
    private val container: LinearLayout,
    private val primaryButton: TextView,
    private val secondaryButton: TextView,
    private val thirdView: View,
    private val infoText: TextView,
    private val optionalButton: TextView?
) {
    /**
     * The item passed to the listener on click; only setSticker and bindStickerAndRefresh update
     * it, while showSticker and updateSticker leave it unchanged.
     */
    private var currentSticker: StickerListItem? = null
    private var contextUser: ContextUser? = null
    private var menuListener: StickerMenuListener? = null
    private var stickerChecker: AutoPlaySettings? = null

    /**
     * True once the panel has slid in; haptic feedback fires only on a change from false to true.
     */
    private var shown = false
    /**
     * Set when a sticker could not be shown, so that a later interactive sticker slides the panel
     * in.
     */
    private var pendingShow = false
    private var onClose: (() -> Unit)? = null
    private var updateCallback: (() -> Unit)? = null

    /**
     * Each show or hide cancels this animator before starting a new one, so slides in opposite
     * directions never run together.
     */
    private var animator: ViewPropertyAnimator? = null
    private val interpolator = AccelerateDecelerateInterpolator()
    private var panelReady = false
    private var textViewCount = 0

    init {
        // The listener call needs a current sticker, but onClose runs on every click, even when no
        // sticker is set.
        this.primaryButton.setGuardedClick {
            currentSticker?.let { menuListener?.onSendSticker(it) }
            onClose?.invoke()
        }
        this.secondaryButton.setGuardedClick {
            currentSticker?.let { menuListener?.onShareClick(it) }
            onClose?.invoke()
        }
        this.optionalButton?.setGuardedClick {
            currentSticker?.let { menuListener?.onFavoriteClick(it) }
            onClose?.invoke()
        }
        this.thirdView.setGuardedClick {
            currentSticker?.let { menuListener?.onPackSelected(it.stockItemId) }
            onClose?.invoke()
        }
        // Counted once here.
        textViewCount = container.childrenOf().filterIsInstance<TextView>().size

        // Starts the panel hidden; shown stays false.
        hide()
    }

    /**
     * Each slide takes 200 ms, and every animation frame calls updateCallback so the host can
     * follow the panel's position.
     */
    private fun createAnimator() = container.animate()
        .setInterpolator(interpolator)
        .setDuration(200)
        .setUpdateListener { updateCallback?.invoke() }

    /**
     * Used for NorroLiaModel items: only the primary button stays visible, then the panel slides
     * up to translationY 0.
     */
    fun show() {
        primaryButton.show()
        secondaryButton.hide()
        thirdView.hide()

        animator?.cancel()
        animator = createAnimator()
            .translationY(0f)
            .withEndAction {
                // Marks that the slide-in has finished.
                panelReady = true
            }

        if (!shown) {
            FeedbackManager.performFeedback()
        }
        shown = true
        pendingShow = false
    }

    /**
     * Sets the label of secondaryButton, not infoText. The button is hidden only when both flags
     * are false; for example isPrimary false with isEnabledFor false gives GONE.
     */
    private fun updateInfoText(isPrimary: Boolean, isEnabledFor: Boolean) {
        if (isPrimary) {
            secondaryButton.setText(R.string.vk_send_and_keyboard)
        } else {
            secondaryButton.setText(R.string.vk_to_favorite)
        }
        secondaryButton.visibility = if (isEnabledFor || isPrimary) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * thirdView appears only for eligible stickers. infoText, which names the context user's
     * firstNameGen, appears only when the sticker is also available to that user.
     */
    private fun bindSticker(sticker: StickerItem) {
        val isEligible = isEligible(sticker)

        if (isEligible) {
            thirdView.show()

            if (contextUser?.isStickerAvailable(sticker) == true) {
                infoText.text = container.context.getString(
                    R.string.vk_files_from_library_send_gift_autosend,
                    contextUser?.firstNameGen
                )
                infoText.show()
            } else {
                infoText.hide()
            }
        } else {
            thirdView.hide()
        }

        // A null checker counts as false for both flags, so primaryButton becomes GONE.
        val isEnabled = stickerChecker?.isEnabledFor(sticker) ?: false
        val isPrimary = stickerChecker?.isPrimaryFor(sticker) ?: false

        primaryButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
        updateInfoText(isPrimary, isEnabled)
    }

    fun setSticker(sticker: StickerListItem) {
        currentSticker = sticker

        // Three cases: NorroLiaModel slides in directly, an interactive StickerItem is bound and
        // shown only if a show is pending, and anything else slides the panel out.
        if (sticker is NorroLiaModel) {
            show()
        } else if (isInteractive(sticker) && sticker is StickerItem) {
            bindSticker(sticker)
            if (pendingShow) {
                showSticker(sticker)
            }
        } else {
            // hide stores its argument in shown, so passing shown leaves the flag as it was. If it
            // was true, pendingShow lets the next interactive sticker bring the panel back.
            hide(shown)
            if (shown) {
                pendingShow = true
            }
        }
    }

    /**
     * Needs both checker support and a context user; with a null checker the result is false.
     */
    private fun isEligible(sticker: StickerItem): Boolean {
        val isAutoSendBySticker = stickerChecker?.isSupported(sticker) ?: false
        return isAutoSendBySticker && contextUser != null
    }

    /**
     * Slides down by the container height, plus Screen.dp(48) when secondaryButton is GONE. For
     * example, a height of 300 with Screen.dp(48) at 144 gives a translation of 444.
     */
    fun hide(instantly: Boolean = false) {
        animator?.cancel()

        var yTranslatePx = 0
        if (secondaryButton.visibility == View.GONE) {
            yTranslatePx += Screen.dp(48)
        }

        val viewHeight = container.height
        // Offset is container height; before layout height is 0, so the pre-draw branch uses
        // height measured later.
        val yTranslation = viewHeight.toFloat()
        if (yTranslation > 0) {
            animator = createAnimator()
                .translationY((yTranslation + yTranslatePx).toFloat())
                .withEndAction {
                    panelReady = false
                }
        } else {
            // Height is not known yet, so animate once the panel is about to be drawn
            container.doOnPreDraw {
                animator = createAnimator()
                    .translationY((container.height + yTranslatePx).toFloat())
                    .withEndAction {
                        panelReady = false
                    }
            }
        }
        // shown takes the argument rather than false; a default call leaves it false.
        shown = instantly
    }

    fun setUpdateCallback(callback: () -> Unit) {
        updateCallback = callback
    }

    /**
     * Only a StickerItem can qualify, either because the checker enables it or because it is
     * eligible; the elvis binds before the ||.
     */
    fun isInteractive(sticker: StickerListItem): Boolean {
        return if (sticker is StickerItem) {
            stickerChecker?.isEnabledFor(sticker) ?: false || isEligible(sticker)
        } else {
            false
        }
    }

    fun setContextUser(contextUser: ContextUser) {
        this.contextUser = contextUser
    }

    fun setListeners(
        menuListener: StickerMenuListener,
        onClose: () -> Unit
    ) {
        this.onClose = onClose
        this.menuListener = menuListener
    }

    fun setStickerChecker(stickerChecker: AutoPlaySettings) {
        this.stickerChecker = stickerChecker
    }

    fun updateSticker(sticker: StickerListItem) {
        if (sticker is NorroLiaModel) {
            show()
        } else if (sticker is StickerItem) {
            showSticker(sticker)
        }
    }

    /**
     * A non-interactive sticker does not hide the panel; it only marks a show as pending.
     */
    fun showSticker(sticker: StickerItem) {
        if (isInteractive(sticker)) {
            bindSticker(sticker)

            animator?.cancel()
            animator = createAnimator()
                .translationY(0f)
                .withEndAction {
                    panelReady = true
                }

            if (!shown) {
                FeedbackManager.performFeedback()
            }
            shown = true
            pendingShow = false
        } else {
            pendingShow = true
        }
    }

    /**
     * If a shown panel gets a non-interactive sticker, it slides out but keeps shown and
     * pendingShow true. A later interactive sticker then slides it back in through showSticker
     * without repeating the haptic feedback.
     */
    fun bindStickerAndRefresh(sticker: StickerListItem) {
        currentSticker = sticker

        if (sticker is NorroLiaModel) {
            show()
        } else {
            val isInteractive = isInteractive(sticker)
            if (!isInteractive && shown) {
                hide(false)
                shown = true
                pendingShow = true
            }
            if (pendingShow && isInteractive && sticker is StickerItem) {
                showSticker(sticker)
            }
        }
    }

    companion object {
    }
}
