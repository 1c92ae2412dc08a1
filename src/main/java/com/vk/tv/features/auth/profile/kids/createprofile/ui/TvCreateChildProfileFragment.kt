/*
 * Hosts a Compose screen for creating a child profile, using the URL that the nested Builder puts
 * in the fragment arguments. The fragment owns its own back dispatcher, hands it to the
 * composition so back handlers in the content register there, and forwards host back presses into
 * it. A GoBack effect from the content closes the fragment.
 */
package com.vk.tv.features.auth.profile.kids.createprofile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.NavigationArgs
import com.vk.tv.features.auth.profile.kids.createprofile.CreateProfileEffect

class TvCreateChildProfileFragment : FragmentImpl(), OnBackPressedDispatcherOwner {
    /**
     * This is separate from the activity's dispatcher, so only callbacks registered through the
     * composition local below end up here.
     */
    private val backPressedDispatcher = OnBackPressedDispatcher()
    override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = backPressedDispatcher

    // Routes the back press to the compose content and reports whether it still has enabled callbacks.
    override fun onBackPressed(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return onBackPressedDispatcher.hasEnabledCallbacks()
    }

    /**
     * The key must match the one written by Builder.setUrl, and the value is null when the
     * fragment was created without it.
     */
    private val createChildProfileUrl: String? get() = arguments?.getString("create_child_profile_url")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(inflater.context).apply {
            setContent {
                // Back handlers in the content register with this fragment's dispatcher, which
                // onBackPressed then drives.
                CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides this@TvCreateChildProfileFragment) {
                    val url = createChildProfileUrl
                    TvCreateChildProfileContent(
                        createChildProfileUrl = url.orEmpty(),
                        onNavEvent = { effect ->
                            when (effect) {
                                // Only GoBack is acted on, and every other effect is ignored here.
                                CreateProfileEffect.GoBack -> {
                                    finish()
                                }
                                else -> {}
                            }
                        },
                    )
                }
            }
        }
    }

    class Builder : NavigationArgs(TvCreateChildProfileFragment::class.java) {
        fun setUrl(url: String): Builder {
            args.putString("create_child_profile_url", url)
            return this
        }
    }
}
