/*
 * Hosts an MVI feature in a fragment. View models registered through createViewModel during
 * construction are instantiated in onCreate, and then the feature is started and attached.
 * onCreateContent supplies either a ready view or a layout to inflate, and the created view is
 * bound to the feature's current view state. saveState and restoreState both return null.
 */
package com.vk.mvi.androidx

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.vk.core.fragments.FragmentImpl
import com.vk.mvi.core.Initializable
import com.vk.mvi.core.MviView
import com.vk.mvi.core.Releasable
import com.vk.mvi.core.Restorable
import com.vk.mvi.core.ViewHolderPresenter
import com.vk.mvi.core.view.ViewContent
import com.vk.mvi.viewmodel.ComponentDelegate
import com.vk.mvi.viewmodel.LifecycleInitializer
import holder.MviAction
import holder.MviState
import holder.MviViewState

abstract class MviImplFragment<F : ViewHolderPresenter<VS, A>, VS : MviViewState, A : MviAction> : FragmentImpl(),
    MviView<F, VS, A>, Restorable<MviState?> {

    private val initializers = mutableListOf<LifecycleInitializer<*, *>>()
    /**
     * This runs during construction, so initializers must be declared above it or createViewModel
     * would add to a list not yet initialized.
     */
    private val featureViewModel = createViewModel(::onCreateFeature)
    override val feature: F by featureViewModel
    override fun getViewOwner(): LifecycleOwner = viewLifecycleOwner

    fun <LL : Releasable> createViewModel(
        factory: (Bundle?, MviState?) -> LL
    ): ComponentDelegate<LL, MviState> {
        val viewModel = ComponentDelegate(null, this, factory, this)
        initializers += viewModel
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading viewModel on every registered delegate creates each component before feature is
        // handed to startFeature and attachFeature.
        initializers.forEach { it.viewModel }
        startFeature(feature)
        attachFeature(feature)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return when (val content = onCreateContent()) {
            is ViewContent.ViewInstance -> content.view
            is ViewContent.LayoutResource -> inflater.inflate(content.resId, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindViewState(feature.viewState, view)
    }

    override fun saveState(): Parcelable? = null

    override fun restoreState(state: Parcelable): MviState? = null

    /**
     * A feature that does not implement Initializable is left as it is.
     */
    fun startFeature(feature: F) {
        (feature as? Initializable)?.initialize()
    }
}
