/*
 * Shows an announce screen as Compose content built from the TvAnnounceArgs stored in the fragment
 * arguments, and routes the screen's navigation events. Every exit through handleAction first
 * removes the announced container from TvMediaContainerStorage by its id. Going back finishes with
 * RESULT_CANCELED, choosing content finishes with RESULT_OK and puts that content in the result
 * intent, and opening a container saves it and launches the player screen. The storage is resolved
 * lazily from the DI scope of this fragment.
 */
package com.vk.tv.features.announce

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.features.announce.presentation.content.TvAnnounceContent
import com.vk.tv.features.announce.NavigationEvent
import com.vk.tv.features.player.presentation.TvPlayerFragment
import common.LazyFactory
import di.DiScope
import com.vk.navigation.NavigationArgs
import com.vk.tv.domain.model.media.container.TvMediaContainerStorage

class TvAnnounceFragment : FragmentImpl() {
    /**
     * Stores the args under ANNOUNCE_ARGS, the same key onCreateView and both exit methods read
     * back.
     */
    class AnnounceFragmentBuilder(arguments: TvAnnounceArgs) : NavigationArgs(TvAnnounceFragment::class.java) {
        init {
            args.putParcelable(ANNOUNCE_ARGS, arguments)
        }
    }

    /**
     * Resolved on first access, not at construction, through the DI scope of this fragment.
     */
    private val repository: TvMediaContainerStorage by LazyFactory.create {
        DiScope.of(this).getInstance(TvDataCoreComponent::class)
            .tvMediaContainerStorage
    }

    @Suppress("DEPRECATION")
    private fun removeAnnounceAndFinish() {
        arguments?.let { bundle ->
            val announceArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ANNOUNCE_ARGS, TvAnnounceArgs::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ANNOUNCE_ARGS) as? TvAnnounceArgs
            }
            // If the arguments are missing or are not TvAnnounceArgs, nothing is removed, but the
            // fragment still finishes.
            announceArgs?.let { repository.remove(it.mediaContainerId) }
        }
        finish()
    }

    @Suppress("DEPRECATION")
    fun finishWithResult(resultCode: Int, content: TvContent? = null) {
        arguments?.let { bundle ->
            val announceArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ANNOUNCE_ARGS, TvAnnounceArgs::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ANNOUNCE_ARGS) as? TvAnnounceArgs
            }
            announceArgs?.let { repository.remove(it.mediaContainerId) }
        }
        val intent = Intent()
        // On GoBack the content is null, so the extra is written with a null value.
        intent.putExtra(ANNOUNCE_SELECTED_CONTENT, content)
        super.finishWithResult(resultCode, intent)
    }

    private fun handleAction(action: NavigationEvent) {
        when (action) {
            is NavigationEvent.GoBack -> finishWithResult(Activity.RESULT_CANCELED, content = null)
            is NavigationEvent.OpenContent -> finishWithResult(Activity.RESULT_OK, action.content)
            is NavigationEvent.OpenContainer -> {
                // The announced entry is removed before the new container is saved; save returns
                // the builder the player screen is opened with.
                removeAnnounceAndFinish()
                val playableBuilder = repository.save(action.container)
                TvPlayerFragment.ScreenBuilder(playableBuilder).open(requireContext())
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val composeView = ComposeView(inflater.context)
        val args = requireArguments()
        val announceArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ANNOUNCE_ARGS, TvAnnounceArgs::class.java)
        } else {
            args.getParcelable<Parcelable>(ANNOUNCE_ARGS) as? TvAnnounceArgs
        } ?: return composeView
        composeView.setContent {
            TvAnnounceContent(announceArgs) { action ->
                handleAction(action)
            }
        }
        return composeView
    }

    companion object {
        /**
         * Key shared by the builder and every read of the arguments bundle.
         */
        private const val ANNOUNCE_ARGS = "ANNOUNCE_ARGS"
        /**
         * Result-intent key holding the chosen TvContent.
         */
        private const val ANNOUNCE_SELECTED_CONTENT = "ANNOUNCE_SELECTED_CONTENT"
    }
}
