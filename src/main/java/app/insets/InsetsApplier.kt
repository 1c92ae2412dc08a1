package app.insets

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.WindowInsetsCompat
import com.vk.core.extensions.setMargins
import com.vk.core.util.DeviceScreen
import com.vk.core.util.Screen
import com.vk.dratavan.ui.insets.InsetStrategy
import util.sparse.e_2
import x1.d_2

internal class InsetsApplier {
    /**
     * Original margins of each view, so that insets are always applied on top of them instead of adding up
     */
    val originalMargins: HashMap<View, Rect> = HashMap()

    /**
     * Pairs of a view and the inset strategy the view applies to given window insets.
     */
    val primaryViews: MutableList<e_2<View, InsetStrategy>> = ArrayList()

    /**
     * Pairs of a view and its inset strategy that can be removed again by strategy.
     */
    val secondaryViews: MutableList<e_2<View, InsetStrategy>> = ArrayList()

    /**
     * Whether a layout is requested after new margins are applied
     */
    var needsLayout = false

    /**
     * Whether stable insets are used for the system bars instead of the currently visible ones
     */
    var useStableInsets = false


     fun addPrimaryView(view: View, strategy: InsetStrategy) {
        primaryViews.add(e_2.a(view, strategy))
    }

     fun addSecondaryView(view: View, strategy: InsetStrategy) {
        secondaryViews.add(e_2.a(view, strategy))
    }

    /**
     * Applies window insets to all primary and secondary views.
     * @param insets value that holds physical insets values of each window frame and their visibility flag
     * @param isImeVisible if true, the views get their original margins back
     */
     fun applyInsetsToAll(insets: WindowInsets, isImeVisible: Boolean) {
        // Primary views go before secondary ones. A view in both lists gets both strategies. Each
        // starts from the same baseline, so the second result replaces the first.
        for (primaryView in primaryViews) {
            applyInsetsToView(insets, primaryView.a, primaryView.b, isImeVisible)
        }
        for (secondaryView in secondaryViews) {
            applyInsetsToView(insets, secondaryView.a, secondaryView.b, isImeVisible)
        }
    }

    /**
     * Apply given inset values to the view according to its strategy
     */
    fun applyInsetsToView(
        insets: WindowInsets,
        view: View,
        strategy: InsetStrategy,
        isImeVisible: Boolean
    ) {
        // The view must already have MarginLayoutParams. Other or null params make this cast
        // throw.
        val viewLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        // The first margins seen become a fixed baseline, so repeated passes replace the inset
        // part instead of adding up. Later changes to the view's own margins are not picked up
        // here.
        var rect = originalMargins[view]
        if (rect == null) {
            rect = Rect(
                viewLayoutParams.leftMargin,
                viewLayoutParams.topMargin,
                viewLayoutParams.rightMargin,
                viewLayoutParams.bottomMargin
            )
            originalMargins[view] = rect
        }

        val cutoutInsets = WindowInsetsCompat.toWindowInsetsCompat(insets).f(WindowInsetsCompat.Type.h())

        val compatInsets1 = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val compatInsets2 =
            if (useStableInsets) compatInsets1.g(WindowInsetsCompat.Type.g()) else compatInsets1.f(
                WindowInsetsCompat.Type.g()
            )
        val resultInsets = d_2.a(compatInsets2, cutoutInsets)

        // While the IME is shown, the strategy is ignored and the view goes back to its baseline
        // margins. This path never calls requestLayout.
        if (isImeVisible) {
            view.setMargins(rect.left, rect.top, rect.right, rect.bottom)
            return
        } else {
            // applyInsets only changes the params object in place. Without needsLayout, the new
            // margins wait for some other layout pass.
            applyInsets(view, insets, strategy, viewLayoutParams, rect, resultInsets)
            if (needsLayout) {
                view.requestLayout()
            }
        }
    }

    /**
     * Applies reaction to insets on the given view layout params
     * @param insets values and visibility of system bars
     * @param strategy defines how system bars' insets reflect to the view
     * @param params layout parameters of the view that are going to be affected by given [strategy]
     * @param originalMargin original margin of the [params]. Margin of [params] is expanded in accordance with the original margin and [resultInset]
     * @param resultInset insets values to add to the original margin
     */
    fun applyInsets(
        view: View,
        insets: WindowInsets,
        strategy: InsetStrategy,
        params: ViewGroup.MarginLayoutParams,
        originalMargin: Rect,
        resultInset: d_2
    ) {
        // Null when there is no cutout. The helpers then add 0 for the cutout terms.
        val displayCutoutCompat = WindowInsetsCompat.toWindowInsetsCompat(insets).displayCutout
        when (strategy) {
            InsetStrategy.APPLY_LEFT_RIGHT -> params.setMargins(
                originalMargin.left + resultInset.a,
                originalMargin.top,
                originalMargin.right + resultInset.c,
                originalMargin.bottom
            )
            InsetStrategy.APPLY_LEFT_RIGHT_TOP -> params.setMargins(
                originalMargin.left + resultInset.a,
                originalMargin.top + resultInset.b,
                originalMargin.right + resultInset.c,
                originalMargin.bottom
            )
            InsetStrategy.APPLY_LEFT_RIGHT_BOTTOM -> params.setMargins(
                originalMargin.left + resultInset.a,
                originalMargin.top,
                originalMargin.right + resultInset.c,
                originalMargin.bottom + resultInset.d
            )
            InsetStrategy.APPLY_LEFT_RIGHT_BOTTOM_IF_TABLET_LANDSCAPE -> applyMargins(
                view,
                params,
                originalMargin,
                resultInset,
                displayCutoutCompat,
                bottomIsTabletLandscapeSpecial = true
            )
            InsetStrategy.APPLY_LEFT_RIGHT_IF_LANDSCAPE -> {
                applyLandscapeMargins(view, params, originalMargin, resultInset, displayCutoutCompat)
            }
            InsetStrategy.APPLY_ALL -> applyMargins(view, params, originalMargin, resultInset, displayCutoutCompat)
            // Margins stay as they are, and the untouched insets are handed to the view's
            // children.
            InsetStrategy.PROVIDE_INSETS_TO_CHILD -> view.dispatchApplyWindowInsets(insets)
            else -> {
            }
        }
    }

    fun applyMargins(
        view: View,
        params: ViewGroup.MarginLayoutParams,
        originalMargin: Rect,
        resultInset: d_2,
        compat: DisplayCutoutCompat?,
        bottomIsTabletLandscapeSpecial: Boolean = false
    ) {
        val context = view.context
        // Cutout terms count only in the matching orientation: left and right in landscape, top in
        // portrait.
        val displayCutoutSafeInsetLeft =
            if (Screen.isLandscape(context) && compat != null) compat.b() else 0
        val displayCutoutSafeInsetTop =
            if (Screen.isPortrait(context) && compat != null) compat.d() else 0
        val displayCutoutSafeInsetRight =
            if (Screen.isLandscape(context) && compat != null) compat.c() else 0
        // In tablet-landscape mode, the bottom inset is added only in landscape on a tablet or
        // large screen. Otherwise it counts as 0.
        val bottom = if (bottomIsTabletLandscapeSpecial) {
            if (Screen.isLandscape(context) && (Screen.isTablet(context) ||
                        DeviceScreen.isLargeScreen(context))
            ) resultInset.d else 0
        } else {
            resultInset.d
        }

        // Top gets resultInset.b only for apply-all; the tablet-landscape mode keeps just the
        // cutout term. Example: left baseline 16, resultInset.a 24 and a landscape cutout value of
        // 80 give a left margin of 120.
        params.setMargins(
            originalMargin.left + resultInset.a + displayCutoutSafeInsetLeft,
            originalMargin.top + (if (bottomIsTabletLandscapeSpecial) 0 else resultInset.b) + displayCutoutSafeInsetTop,
            originalMargin.right + resultInset.c + displayCutoutSafeInsetRight,
            originalMargin.bottom + bottom
        )
    }

    /**
     * Same left/right sums as applyMargins. Top and bottom stay at the baseline, and in portrait
     * only resultInset is added.
     */
    fun applyLandscapeMargins(
        view: View,
        params: ViewGroup.MarginLayoutParams,
        originalMargin: Rect,
        resultInset: d_2,
        compat: DisplayCutoutCompat?
    ) {
        val context = view.context
        val displayCutoutSafeInsetLeft =
            if (Screen.isLandscape(context) && compat != null) compat.b() else 0
        val displayCutoutSafeInsetRight =
            if (Screen.isLandscape(context) && compat != null) compat.c() else 0

        params.setMargins(
            originalMargin.left + resultInset.a + displayCutoutSafeInsetLeft,
            originalMargin.top,
            originalMargin.right + resultInset.c + displayCutoutSafeInsetRight,
            originalMargin.bottom
        )
    }

    /**
     * Removes all previously added secondary views with the given [strategy]
     */
     fun removeSecondaryViews(strategy: InsetStrategy) {
        // The iterator is used so entries can be removed during the walk without a
        // ConcurrentModificationException. Primary views cannot be removed, and originalMargins
        // keeps its entries.
        val iterator = secondaryViews.iterator()
        while (iterator.hasNext()) {
            val secondaryViewPairs = iterator.next()
            // Strategies are compared by identity, which matches equals for enum constants. Every
            // pair with this strategy is removed.
            if (secondaryViewPairs.b === strategy) {
                iterator.remove()
            }
        }
    }
}
