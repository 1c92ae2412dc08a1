/*
 * Hosts the about screen as an MVI fragment. It builds a TvAboutViewModel from an as-dialog
 * argument and creates TvAboutContentView. It binds each view state to that view, with sendAction
 * as the action sink, and finishes when the view model emits a close event. Left padding starts
 * from an argument and then follows the parent's menu width when the parent is a MenuHost. The
 * bridge and clipboard store are created lazily on first access, and both need an attached
 * context.
 */
package com.vk.tv.features.about.presentation

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import callbacks.AudioSearchCallbacks
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.di.Di
import com.vk.di.context.fragmentContext
import com.vk.navigation.NavigationArgs
import com.vk.mvi.core.view.ViewContent
import common.LazyFactory
import com.vk.tv.features.about.presentation.TvAboutViewModel
import holder.MviState
import kotlin.properties.Delegates

internal class TvAboutFragment :
    MviImplFragment<TvAboutViewModel, TvAboutViewState, TvAboutAction>(),
    AudioSearchCallbacks {

    /**
     * Assigned in onCreateContent; reading it before then throws.
     */
    private var contentView by Delegates.notNull<TvAboutContentView>()

    private val bridgeLazy = LazyFactory.create { createBridgeComponent(this) }
    private val bridge get() = bridgeLazy.value

    private val clipboardLazy = LazyFactory.create { createClipboardStore(this) }
    /**
     * The first access requires the fragment to be attached, since creation calls requireContext.
     */
    val clipboardStore get() = clipboardLazy.value

    override fun onCreateFeature(savedInstanceState: Bundle?, savedState: holder.MviState?): TvAboutViewModel {
        // Missing arguments or a missing key give false, so the view model runs in non-dialog
        // mode.
        val asDialog = arguments?.getBoolean(AS_DIALOG_ARG, false) ?: false
        return TvAboutViewModel(asDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the left padding changes. Absent arguments, or a missing key, yield 0.
        view.setPadding(
            arguments?.getInt(INIT_PADDING_ARG) ?: 0, view.paddingTop,
            view.paddingRight, view.paddingBottom,
        )
        val mvi = parentFragment
        // Only a parent implementing MenuHost is observed; otherwise the padding keeps its initial
        // value.
        if (mvi is MenuHost) {
            MenuHelper.observeMenuWidth(this, mvi, ::onMenuWidthChange)
        }
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvAboutContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    fun onMenuWidthChange(value: Int) {
        // The view is null before it is created or after it is destroyed, so width changes
        // arriving then are dropped.
        view?.let {
            it.setPadding(value, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
    }

    override fun attachFeature(feature: TvAboutViewModel) {
        feature.events.subscribe(this, ::handleViewEvent)
    }

    private fun handleViewEvent(event: TvAboutEvent) {
        when (event) {
            is TvAboutEvent.CloseEvent -> finish()
        }
    }

    override fun onBindViewState(viewState: TvAboutViewState, view: View) {
        contentView.bind(viewState, ::sendAction)
    }

    class TvAboutFragmentBuilder(isAsDialog: Boolean) : NavigationArgs(TvAboutFragment::class.java) {
        init {
            // A dialog is shown non-fullscreen and a plain screen fullscreen. The same flag
            // reaches the view model through AS_DIALOG_ARG.
            setFullscreen(isAsDialog.not())
            args.putBoolean(AS_DIALOG_ARG, isAsDialog)
        }
    }

    companion object {
        private const val AS_DIALOG_ARG = "as_dialog_arg"
        private const val INIT_PADDING_ARG = "init_padding_arg"

        private fun createClipboardStore(tvAboutFragment: TvAboutFragment): TvAboutClipboardStore {
            // With as?, the result is null instead of a throw if the service is not a
            // ClipboardManager. requireContext throws if the fragment is detached.
            val clipboardManager = tvAboutFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
            return TvAboutClipboardStore(
                clipboardManager as? ClipboardManager,
                "about_screen_data",
            )
        }

        private fun createBridgeComponent(tvAboutFragment: TvAboutFragment): TvAuthBridge {
            // Resolves the TV bridge component within the fragment's DI context and takes its auth
            // bridge.
            return Di.resolve(tvAboutFragment.fragmentContext(), TvBridgeComponent::class)
                .authBridge
        }
    }
}
