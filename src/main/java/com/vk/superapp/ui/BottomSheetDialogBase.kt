/*
 * Provides a base for bottom sheet dialog fragments: subclasses supply a layout and may override
 * the height, the context wrapping and an on-expanded hook. onCreateDialog attaches a show
 * listener. When the dialog shows, the sheet view found by UiResourceIds.uiResIdMm gets the
 * behavior callback, is forced expanded and is given a width-capped, centred layout. A theme
 * listener added in show dismisses the sheet on a theme change, and onDismiss removes it along
 * with the stored callback.
 */
package com.vk.superapp.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.core.ui.UiResourceIds
import com.vk.core.util.ColorUtils
import com.vk.core.util.Screen
import fontscale.UserFontScaleWrapper
import theme.ThemeEvents.ThemeChangeListener
import app.ui.theme.ThemeResolver
import tracking.SheetTracker
import kotlin.math.min

internal abstract class BottomSheetDialogBase : BottomSheetDialogFragment() {

    /**
     * Holds the context returned by wrapContext, and getContext returns this field, so it is null
     * before onAttach and after onDetach.
     */
    private var context: Context? = null

    private var behaviorCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * dismissAllowingStateLoss lets a theme change close the sheet even after the fragment state
     * has been saved.
     */
    private var dismissCallback: ThemeChangeListener = ThemeChangeListener { dismissAllowingStateLoss() }

    init {
        // The fragment instance is retained across configuration changes, so its fields,
        // behaviorCallback included, can outlive a single dialog.
        retainInstance = true
    }

    protected open fun wrapContext(baseContext: Context): Context {
        return UserFontScaleWrapper.wrap(baseContext)
    }

    /**
     * Returning MATCH_PARENT here also adds a step in onSheetShown and makes state 4 cancel the
     * dialog.
     */
    protected open fun getSheetHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    protected abstract fun getLayoutRes(): Int

    protected open fun onSheetExpanded() = Unit

    override fun getContext(): Context? {
        return context
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = wrapContext(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        SheetTracker(this)
        val dialog = super.onCreateDialog(savedInstanceState)

        // Stored so that onDismiss hands this same instance back to the behavior when the dialog
        // closes.
        val callback = getBehaviorCallback(dialog)
        behaviorCallback = callback
        dialog.setOnShowListener {
            onSheetShown(callback, it)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With the window background removed, the sheet's appearance comes only from the inflated
        // layout.
        dialog?.window?.setBackgroundDrawable(null)
        return inflater.inflate(
            getLayoutRes(),
            container,
            false
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // If the sheet view is not found, the method returns before the callback and the theme
        // listener are released.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
            UiResourceIds.uiResIdMm
        ) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behaviorCallback?.let {
            behavior.A0(it)
        }
        behaviorCallback = null
        ThemeResolver.removeThemeListener(dismissCallback)
    }

    override fun onResume() {
        super.onResume()

        val window = dialog?.window ?: return
        // A light navigation bar colour sets the light-navigation-bar flag, and a dark one clears
        // it.
        val navigationColorIsLight = ColorUtils.isLightColor(
            window.navigationBarColor
        )

        setNavigationBarLight(window, navigationColorIsLight)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        ThemeResolver.addThemeListener(dismissCallback)
    }

    private fun onSheetShown(
        callback: BottomSheetBehavior.BottomSheetCallback,
        dialogInterface: DialogInterface
    ) {
        val sheet = (dialogInterface as BottomSheetDialog).findViewById<View>(UiResourceIds.uiResIdMm)
            ?: return

        val behaviour = BottomSheetBehavior.from(sheet)
        behaviour.Z(callback)
        // Full-height sheets take the extra O0(0) call before the state is set.
        if (getSheetHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            behaviour.O0(0)
        }
        behaviour.T0(BottomSheetBehavior.STATE_EXPANDED)
        // The layout is applied here after the state call, and again from onConfigurationChanged.
        applySheetLayout(sheet)
    }

    private fun createBehaviorCallback(dialogInterface: DialogInterface): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            private var wasExpanded: Boolean = false

            override fun onSlide(view: View, slideOffset: Float) = Unit

            /**
             * State 5 always cancels the dialog, state 4 cancels it only for full-height sheets,
             * and state 3 triggers the expanded hook.
             */
            override fun onStateChanged(view: View, newState: Int) {
                when (newState) {
                    5 -> dialogInterface.cancel()
                    4 -> {
                        if (getSheetHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
                            dialogInterface.cancel()
                        }
                    }

                    3 -> {
                        // wasExpanded belongs to this callback object, so onSheetExpanded runs at
                        // most once per callback even if the sheet expands repeatedly.
                        if (!wasExpanded) {
                            wasExpanded = true
                            onSheetExpanded()
                        }
                    }
                }
            }
        }
    }

    private fun getBehaviorCallback(dialogInterface: DialogInterface): BottomSheetBehavior.BottomSheetCallback {
        // Reuses the stored callback when there is one; otherwise it creates a new callback bound
        // to dialogInterface, the dialog it will cancel.
        return behaviorCallback ?: createBehaviorCallback(dialogInterface)
    }

    private fun setNavigationBarLight(window: Window?, isLight: Boolean) {
        window ?: return
        setSystemUiFlag(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLight)
    }

    private fun setSystemUiFlag(view: View?, flag: Int, enabled: Boolean) {
        view?.let {
            // Only the given bit changes: with flags 0x12 and flag 0x10, enabling keeps 0x12, and
            // disabling gives 0x02.
            val systemUiVisibility = it.systemUiVisibility
            it.systemUiVisibility = if (enabled) {
                systemUiVisibility or flag
            } else {
                systemUiVisibility and flag.inv()
            }
        }
    }

    /**
     * Функция применяет размеры для шторки, при пересоздании Активити
     * надо применить снова.
     */
    private fun applySheetLayout(view: View) {
        val params = view.layoutParams as CoordinatorLayout.LayoutParams
        val parent = view.parent as ViewGroup
        params.height = getSheetHeight()
        // Width is capped and the sheet is shifted to the centre: with a parent width of 2400 and
        // Screen.dp(480) returning 1440, the width is 1440 and translationX is (2400 - 1440) / 2 =
        // 480. When the parent is narrower than the cap, the width equals the parent's and the
        // shift is 0.
        params.width = min(parent.width, Screen.dp(480))
        params.c = Gravity.START
        view.translationX = (parent.width - params.width) / 2.0f
        view.layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(UiResourceIds.uiResIdMm)
            ?: return
        // The parent is laid out again, and after 100 ms the sheet size is recomputed from the
        // parent's width at that later moment.
        sheet.parent.requestLayout()
        sheet.postDelayed({
            applySheetLayout(sheet)
        }, 100L)
    }

    override fun onDetach() {
        // Cleared before super.onDetach, so the wrapped context is not held after detaching.
        context = null
        super.onDetach()
    }

    companion object
}
