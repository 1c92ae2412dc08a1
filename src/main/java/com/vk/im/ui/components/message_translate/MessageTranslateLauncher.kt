/*
 * Binds a TranslateLifecycleViewModel to a translate bottom sheet that the fragment manager
 * already holds under its tag. show looks the sheet up, and does nothing if it is absent or
 * dismissing. Otherwise it registers a lifecycle callback on the manager. The next time a sheet of
 * that type attaches, the callback creates the view model in that fragment's store and then
 * unregisters itself. It also unregisters when such a sheet detaches.
 */
package com.vk.im.ui.components.message_translate

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.vk.im.ui.components.message_translate.fragment.MessageTranslateBottomSheetFragment
import app.util.DialogsArguments
import ui.translate.FragmentCallbackBinder
import ui.translate.TranslateComponents
import ui.translate.TranslateLifecycleViewModel
import app.viewmodel2.ViewModelFactory

class MessageTranslateLauncher {

    companion object{
        /**
         * Each call makes a new launcher. After this returns, its only lasting effect is the
         * callback it may have registered.
         */
        fun show(
            dialogsArguments: DialogsArguments,
            fragmentManager: FragmentManager
        ) {
            MessageTranslateLauncher().run {
                attachSheetListener(fragmentManager, dialogsArguments)
            }
        }
    }

    /**
     * ViewModelProvider runs the factory lambda only when the fragment's store has no
     * TranslateLifecycleViewModel yet. If one is there, it returns the stored instance, so
     * attaching the same store twice keeps one view model. The returned value is not used; storing
     * it is the point.
     */
    private fun bindViewModel(
        application: Context,
        imEngine: DialogsArguments?,
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        ViewModelProvider(
            fragment.viewModelStore,
            ViewModelFactory(
                TranslateLifecycleViewModel::class.java,
                {
                    TranslateLifecycleViewModel(
                        FragmentCallbackBinder(
                            TranslateComponents(application, null),
                            fragmentManager
                        )
                    )
                }
            )
        ).get(TranslateLifecycleViewModel::class.java)
    }

    private fun attachSheetListener(
        fragmentManager: FragmentManager,
        dialogsArguments: DialogsArguments
    ) {
        val fragment: MessageTranslateBottomSheetFragment = fragmentManager
            .findFragmentByTag("MessageTranslateBottomSheetFragment")
                as? MessageTranslateBottomSheetFragment
            ?: return

        if (fragment.isDismissing) return

        // Passing false means the callback sees only fragments attached directly to this manager,
        // not their child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(
                    fm: FragmentManager,
                    f: Fragment, context: Context
                ) {
                    if (f is MessageTranslateBottomSheetFragment) {
                        bindViewModel(
                            application = f.requireContext().applicationContext,
                            imEngine = null,
                            fragmentManager = fm,
                            fragment = f
                        )
                        // Removing the callback after the first bind means later sheets are not
                        // bound by this launcher.
                        fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }

                override fun onFragmentDetached(
                    fm: FragmentManager,
                    f: Fragment
                ) {
                    if (f is MessageTranslateBottomSheetFragment) {
                        // Detaching also removes the callback, so a callback that never saw an
                        // attach does not stay on the manager.
                        fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            },
            false
        )
    }
}
