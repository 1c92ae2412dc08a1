/*
 * Process-wide singleton that shows the easter-egg popup on an activity when the easter-egg toggle
 * is on. Its collaborators are built lazily on first use and all share one presenter, which wraps
 * an API over a repository fed by the login state, a specials mapper and the queue sync.
 */
package com.vk.libeasteregg

import androidx.appcompat.app.AppCompatActivity
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.libeasteregg.presentation.EasterEggPopupFactory
import com.vk.libeasteregg.presentation.EasterEggPresenter
import com.vk.libeasteregg.presentation.EasterEggViewFactory
import com.vk.libeasteregg.presentation.EasterEggsApiImpl
import com.vk.libeasteregg.presentation.EasterEggsInteractor
import com.vk.libeasteregg.presentation.EasterEggsPopupController
import com.vk.libeasteregg.presentation.EasterEggsRepository
import com.vk.queue.di.QueueSyncComponent
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import app.holder.Injectable
import login.LoginViewState
import app.specials.mapper.SpecialsEasterEggMapper

class EasterEggManager private constructor() : Injectable {

    /**
     * Handed to the repository as the Lazy itself, so the component lookup happens only when
     * something reads its value.
     */
    private val queueSync = lazy {
        Di.getComponent(storedContext(), QueueSyncComponent::class.java).queueSync()
    }

    private val presenter by lazy {
        EasterEggPresenter(
            ::isAvailable,
            EasterEggsApiImpl(
                EasterEggsRepository(
                    LoginViewState.get(),
                    SpecialsEasterEggMapper(),
                    queueSync
                )
            )
        )
    }

    private val interactor = lazy {
        EasterEggsInteractor(presenter)
    }

    private val viewModel = lazy {
        EasterEggViewFactory()
    }

    private val viewState = lazy {
        EasterEggPopupFactory(presenter, viewModel.value, interactor.value)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent callers of getInstance all get the
         * same instance.
         */
        private val instanceHolder = lazy {
            EasterEggManager()
        }

        @JvmStatic
        fun getInstance(): EasterEggManager {
            return instanceHolder.value
        }
    }

    fun show(activity: AppCompatActivity) {
        if (isAvailable()) {
            EasterEggsPopupController(activity, presenter, interactor, viewState)
        }
    }

    private fun isAvailable(): Boolean {
        return FeatureToggles.isEnabled(Features.Type.FEATURE_EASTER_EGGS)
    }
}
