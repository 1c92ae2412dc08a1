/*
 * Provides a base dialog fragment whose content sits in a swipeable layout and can extend into the
 * display cutout. onCreateView inflates the subclass layout, gives it the bottomsheet id and
 * installs cutout handling. It then makes this fragment the swipe layout's navigation callback and
 * opens the layout unless shouldOpenOnCreate returns false. A swipe-enabled flag is exposed
 * through SwipeControl and cleared on dismiss, which also runs when Back is released. Subclasses
 * supply the theme, the layout and a handler for safe insets.
 */
package com.vk.dratavan.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.DisplayCutout
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Interpolator
import androidx.annotation.LayoutRes
import animation.BezierInterpolator
import com.vk.core.fragments.FragmentImpl
import com.vk.core.tips.TipsWindowHelper
import com.vk.core.util.AndroidVersion
import com.vk.dratavan.R
import com.vk.dratavan.ui.layout.AbstractSwipeLayout
import com.vk.navigation.NavigationHost
import com.vk.navigation.SwipeControl

abstract class BaseAnimationDialog : FragmentImpl(), SwipeControl, AbstractSwipeLayout.NavigationCallback {

    open var animationEnabled = true
    lateinit var swipeLayout: AbstractSwipeLayout
    lateinit var contentView: View
    var displayCutout: DisplayCutout? = null
    
    /**
     * Starts true; dismiss clears it before super.dismiss runs.
     */
    private var swipeEnabled = true

    override val isSwipeEnabled: Boolean
        get() = swipeEnabled

    override fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun isDialog(): Boolean = true

    /**
     * Turns swiping off and then dismisses through the superclass.
     */
    override fun dismiss() {
        setSwipeEnabled(false)
        super.dismiss()
    }

    override fun getTheme(): Int = themeResId

    abstract val themeResId: Int

    @get:LayoutRes
    abstract val layoutResId: Int

    /**
     * Calls applySafeInsets only when the reported cutout differs from the last one stored, then
     * stores it. A null cutout leaves the stored one in place, and the insets are returned
     * unconsumed.
     */
    private fun applyDisplayCutout(v: View, insets: WindowInsets): WindowInsets {
        insets.displayCutout?.takeIf { it != displayCutout }?.let { cutout ->
            applySafeInsets(Rect(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom))
            displayCutout = cutout
        }
        return insets
    }

    abstract fun applySafeInsets(rect: Rect)

    fun setupWindowInsets(v: View) {
        // Cutout handling starts at Android P; on older versions neither the cutout mode nor the
        // insets listener is set.
        if (AndroidVersion.isAtLeastP()) {
            dialog?.window?.attributes?.let { lp ->
                TipsWindowHelper.applyCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
            v.setOnApplyWindowInsetsListener { _v, insets -> applyDisplayCutout(_v, insets) }
        }
    }

    /**
     * Consumes Back only on key release and dismisses then; the key press itself returns false and
     * passes on.
     */
    private fun handleBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP)
            .also { if (it) dismiss() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { it.setOnKeyListener { d, k, e -> handleBackKey(d, k, e) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = View.inflate(activity, layoutResId, null).also {
            it.id = R.id.bottomsheet
            setupWindowInsets(it)
        }

        swipeLayout = contentView.findViewById<AbstractSwipeLayout>(R.id.swipe_layout)
        swipeLayout.navigationCallback = this
        if (shouldOpenOnCreate()) {
            swipeLayout.open()
        }

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity is NavigationHost) {
            (activity as NavigationHost).navigationDelegate?.addListener(this)
        }
    }

    open fun shouldOpenOnCreate(): Boolean {
        return true
    }

    companion object {
        val INTERPOLATOR: Interpolator = BezierInterpolator(0.58, 0.77, 0.5, 1.0)
    }
}
