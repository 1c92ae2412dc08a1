package com.vk.tv.features.info.presentation

import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import content.FragmentContent
import navigation.FragmentBuilder
import holder.MviState as SavedState
import kotlin.properties.Delegates

class TvInfoFragment : MviImplFragment<TvInfoFeature, TvInfoState, TvInfoAction>() {

    private var contentView: TvInfoContentView by Delegates.notNull()

    override fun onCreateFeature(savedInstanceState: Bundle?, savedState: SavedState?): TvInfoFeature {
        val args = arguments?.getParcelable<TvInfoArgModel>(ARG_KEY)
        // Arguments come only from Builder. A fragment created any other way fails here with
        // IllegalStateException.
        checkNotNull(args) { "Can't exist arguments" }
        return TvInfoFeature(
            tvInfoArgModel = args
        )
    }

    override fun observeFeature(feature: TvInfoFeature) {
        feature.getEffects().observe(owner = this) { effect ->
            when (effect) {
                is TvInfoEffect.Apply -> finishWithResult(-1)
                is TvInfoEffect.Cancel -> finishWithResult(0)
            }
        }
    }

    override fun onBindViewState(state: TvInfoState, view: View) {
        contentView.bind(
            state = state,
            onAction = ::sendAction
        )
    }

    override fun onCreateContent(): FragmentContent {
        // This must run before onBindViewState. The notNull delegate throws if contentView is read
        // before it is assigned.
        contentView = TvInfoContentView(ctx = requireContext(), lifecycleOwner = this)
        return FragmentContent.FragmentContentLoaded(view = contentView.getView())
    }

    class Builder(
        arguments: TvInfoArgModel
    ) : FragmentBuilder(TvInfoFragment::class.java) {
        init {
            args.putParcelable(ARG_KEY, arguments)
            // Dialog mode is the only case that turns off fullscreen.
            setFullscreen(!arguments.asDialog)
        }
    }

    private companion object {
        const val ARG_KEY = "key_arguments"
    }
}
