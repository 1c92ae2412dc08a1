/*
 * Shows onboarding steps in a modal bottom sheet whose pages change by clicks rather than swipes,
 * and reports the outcome to an OnboardingListener. The Builder inflates the content, configures
 * itself and hands a new sheet the arguments bundle and the listener. onCreateDialog then wires
 * the pager, tabs and text views and shows step 0. currentStep drives showCurrentStep, which
 * either moves the pager and updates the texts or, past the last step, completes and dismisses.
 * The finished flag lets onDismiss report a plain dismissal only when no other path has already
 * ended the sheet.
 */
package com.vk.superapp.browser.ui.onboarding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import ui.callbacks.ItemSelectListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vk.core.extensions.applyPaddings
import com.vk.core.extensions.onClick
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.tintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.ContentCallback
import com.vk.superapp.base.js.bridge.data.OnboardingListener
import com.vk.superapp.base.js.bridge.data.OnboardingModalArguments
import ui.fragment.FragmentTagBinder
import ids.AttrIds
import ids.DrawableIds
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds

internal class OnboardingBottomSheet : ModalBottomSheet() {

    /**
     * Reads the parcelable under the class's qualified name, the key build() writes. When it is
     * absent, this falls back to no steps, so the first showCurrentStep sees 0 >= 0 and completes
     * at once.
     */
    private val argumentsLazy by lazy {
        arguments?.getParcelable<OnboardingModalArguments>(OnboardingModalArguments::class.qualifiedName)
            ?: OnboardingModalArguments(steps = listOf())
    }

    /**
     * Lazy so that getString runs only once the fragment has a context. With 3 steps, indices 0
     * and 1 get the next-step secondary label and index 2 gets the last-step one. All steps get
     * the same primary label.
     */
    private val stepsLazy by lazy {
        argumentsLazy.steps.mapIndexed { index, step ->
            if (index == argumentsLazy.steps.size - 1) {
                step.copy(
                    buttonSecondaryLabel = getString(StringIds.onboardingLastStep),
                    buttonPrimaryLabel = getString(StringIds.onboardingSecondary)
                )
            } else {
                step.copy(
                    buttonSecondaryLabel = getString(StringIds.onboardingNextStep),
                    buttonPrimaryLabel = getString(StringIds.onboardingSecondary)
                )
            }
        }
    }
    private var viewPager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    /**
     * Index into stepsLazy. It may reach stepsLazy.size, which showCurrentStep treats as
     * completion.
     */
    private var currentStep = 0
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    private val adapter = StepsAdapter()
    private var listener: OnboardingListener? = null

    /**
     * Set before any listener callback that ends the sheet, so that onDismiss does not also report
     * onDismiss.
     */
    private var finished = false

    /**
     * With 2 steps, currentStep 2 calls onComplete and then dismisses. currentStep 1 scrolls the
     * pager to page 1 with animation and shows that step's title and description.
     */
    private fun showCurrentStep() {
        if (currentStep >= stepsLazy.size) {
            finished = true
            listener?.onComplete()
            dismiss()
        } else {
            val step = stepsLazy[currentStep]
            viewPager?.setCurrentItem(currentStep, true)
            titleView?.text = step.primaryTitle
            descriptionView?.text = step.description
        }
    }

    /**
     * Any configuration change closes the sheet instead of rebuilding it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    /**
     * Finds all views in the dialog and stores them in fields before the final showCurrentStep,
     * which reads those fields.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        FragmentTagBinder(this)
        val dialog = super.onCreateDialog(savedInstanceState)
        tabLayout = dialog.findViewById(ViewIds.onboardingTabs)
        val viewPager = dialog.findViewById<ViewPager2>(ViewIds.onboardingPager)
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 2
        // The steps are submitted before showCurrentStep calls setCurrentItem, so the pager has
        // pages to move to.
        adapter.submitSteps(stepsLazy)
        // Swiping is disabled, so the page changes only through currentStep.
        viewPager.isUserInputEnabled = false
        tabLayout?.let {
            // Tabs only mirror the pager position, so they need no configuration
            TabLayoutMediator(it, viewPager) { _, _ -> }.attach()
        }
        this.viewPager = viewPager
        // A tab selection sets currentStep from the selected position, falling back to 0, and
        // shows that step.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentStep = tabLayout?.selectedTabPosition ?: 0
                showCurrentStep()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // One step gives GONE and two or more give VISIBLE; with zero steps the tabs are hidden
        // too.
        tabLayout?.visibility = if (stepsLazy.size > 1) View.VISIBLE else View.GONE
        titleView = dialog.findViewById<TextView>(ViewIds.onboardingTitle).apply {
            // Advances one step. From the last step this reaches stepsLazy.size and completes.
            onClick { currentStep += 1; showCurrentStep() }
        }
        descriptionView = dialog.findViewById<TextView>(ViewIds.onboardingDescription).apply {
            // Skips the onboarding and reports the current index. finished is set first, so
            // onDismiss stays silent.
            onClick {
                finished = true
                listener?.onSkip(currentStep)
                dialog.dismiss()
            }

        }
        showCurrentStep()
        return dialog
    }

    /**
     * Reports a plain dismissal only when neither completion, skip nor the restore path has set
     * finished.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!finished) {
            listener?.onDismiss()
        }
    }

    /**
     * Reads the raw arguments rather than stepsLazy. Returns false when the arguments or steps are
     * missing, and true when every step has an image or an animation, which includes an empty
     * list.
     */
    private fun allStepsHaveMedia(): Boolean {
        return (arguments?.getParcelable<OnboardingModalArguments>(OnboardingModalArguments::class.qualifiedName)
            ?.steps ?: return false)
            .none { it.image == null && it.animation == null }
    }

    /**
     * After a state restore, closes the sheet when every step has media. It reports onDismiss
     * itself and sets finished so that onDismiss does not report again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null && allStepsHaveMedia()) {
            finished = true
            listener?.onDismiss()
            dismiss()
        }
    }

    /**
     * The listener reaches the sheet only through build(), which also writes the arguments under
     * the key the sheet reads back.
     */
    class Builder(
        val arguments: OnboardingModalArguments,
        context: Context,
        val listener: OnboardingListener
    ) : ModalBottomSheet.Builder(context) {

        /**
         * Tints the modal background drawable with the theme's modal background color. If
         * tintedDrawable returns null, b is returned unchanged.
         */
        fun applyBackground(
            b: ModalBottomSheet.Builder,
            contextForLoadImage: Context
        ): ModalBottomSheet.Builder {
            val color = contextForLoadImage.resolveColor(AttrIds.modalBackground)
            contextForLoadImage.tintedDrawable(DrawableIds.modalBackground, color)
                ?.let(b::setBackgroundDrawable)
            return b
        }

        fun applyBehavior(
            b: ModalBottomSheet.Builder,
            dialogContent: View
        ): ModalBottomSheet.Builder {
            // Uses the inflated view as content, fully expanded, with zero offsets and padding and
            // no shadows.
            return b
                .setCustomView(dialogContent)
                .expandFully()
                .setFromEdgeEnabled(false)
                .setImportantForVoice(true)
                .setUnlockDraggingAboveFullscreen(false)
                .setTopOffset(0)
                .setBottomOffset(0)
                .setRemoveShadows(true)
                .setContentCallback(ContentCallback(dialogContent))
                .setSheetListener(BottomSheetConfigurator())
                .setContainerConfigurator { view -> view.applyPaddings(0, 0, 0, 0) }
        }

        /**
         * Both apply calls configure this builder itself before the sheet is created. The bundle
         * key matches the one read by argumentsLazy and allStepsHaveMedia.
         */
        override fun build(): ModalBottomSheet {
            val dialogContent = LayoutInflater.from(context).inflate(
                LayoutIds.onboardingModal,
                null,
                false,
            )
            val args = Bundle().apply {
                putParcelable(
                    OnboardingModalArguments::class.qualifiedName,
                    arguments
                )
            }
            applyBackground(this, context)
            applyBehavior(this, dialogContent)
            return OnboardingBottomSheet().apply {
                this.arguments = args
                this.listener = this@Builder.listener
            }
        }

        /**
         * On selection, installs a slide filter whose lambda returns true for every input.
         */
        class BottomSheetConfigurator : ItemSelectListener {
            override fun onItemSelected(item: ModalBottomSheet) {
                item.setSlideFilter { _, _ -> true }
            }
        }
    }
}
