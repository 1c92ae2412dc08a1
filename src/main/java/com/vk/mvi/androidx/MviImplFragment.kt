package com.vk.mvi.androidx

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.contracts.Action
import app.contracts.SavedState
import app.contracts.State
import com.vk.core.fragments.FragmentImpl
import com.vk.mvi.core.Destroyable
import com.vk.mvi.core.Initializable
import com.vk.mvi.core.MviFeature
import com.vk.mvi.core.MviView
import com.vk.mvi.core.Restorable
import com.vk.mvi.core.view.ViewContent
import com.vk.mvi.viewmodel.ComponentDelegate
import com.vk.mvi.viewmodel.LifecycleInitializer

abstract class MviImplFragment<F : MviFeature<VS, A>, VS : State, A : Action> : FragmentImpl(),
    MviView<F, VS, A>, Restorable<SavedState> {

    /**
     * Must stay declared before featureViewModel. Property initializers run in order, and
     * createViewModel appends to this list, which would not exist yet.
     */
    private val initializers = mutableListOf<LifecycleInitializer<*, *>>()
    private val featureViewModel = createViewModel(::onCreateFeature)
    override val feature: F by featureViewModel
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    override val viewOwner: LifecycleOwner get() = viewLifecycleOwner

    fun <LL : Destroyable> createViewModel(
        factory: (Bundle?, SavedState?) -> LL
    ): ComponentDelegate<LL, SavedState> {
        val viewModel = ComponentDelegate(null, this, factory, this)
        initializers += viewModel
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every delegate is initialized before feature is read on the next line, since feature is
        // delegated to featureViewModel.
        initializers.forEach(LifecycleInitializer<*, *>::initialize)
        startFeature(feature)
        onFeatureReady(feature)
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

    override fun onSaveState(): Parcelable? = null

    override fun onRestoreState(state: Parcelable?): SavedState? = null

    fun startFeature(feature: MviFeature<VS, A>) {
        (feature as? Initializable)?.initialize()
    }
}
