/*
 * Hosts an MVI feature inside a FrameLayout. The content view is built in the constructor. The
 * feature is created lazily, on whichever comes first: first read of feature, window attach, or
 * state restore. A private lifecycle owner is driven by attach, detach and the public onDestroy.
 * Its observer disposes the feature and forgets it when the lifecycle is destroyed, so a later
 * access builds a new one. Saved state travels in the nested State parcel, whose child slot
 * carries what onSaveState returns and is handed back through onRestoreState to onCreateFeature.
 */
package com.vk.mvi

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import feature.Feature
import feature.MviView
import feature.StateSaver
import feature.Startable

import model.Action
import model.SavedState
import model.ViewState

import binding.LocationDelegate

import content.FragmentContent

abstract class MviViewContainer<F: Feature<VS, A>, VS: ViewState, A: Action> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MviView<F, VS, A>, StateSaver<SavedState>, LocationDelegate {

    /**
     * Null until initFeature runs, and null again after the destroy observer clears it; this null
     * check is the only guard against creating the feature twice.
     */
    private var featureField: F? = null

    val contentView: View
    val lifecycleOwner: ViewLifecycleOwner
    val lifecycleObserver: LifecycleObserver

    override fun onRestoreState(data: Parcelable?): SavedState? {
        return null
    }

    override abstract fun onBindViewState(viewState: VS, view: View)

    override abstract fun onCreateContent(): FragmentContent
    override abstract fun onCreateFeature(args: Bundle, state: SavedState?): F

    /**
     * Reading this property can create, attach, start and bind a feature as a side effect, always
     * with null saved state.
     */
    override val feature: F?
        get() {
            initFeature(null)
            return featureField
        }

    override val viewOwner: LifecycleOwner
        get() = lifecycleOwner

    init {
        // This runs during superclass construction, so an override of onCreateContent sees
        // subclass properties before their initializers have run.
        val content = onCreateContent()
        val contentView = when(content) {
            is FragmentContent.FragmentContentLoaded -> content.view()
            is FragmentContent.FragmentContentLayout -> LayoutInflater.from(context).inflate(content.layoutId(), null, false)
        }
        addView(contentView)
        this.contentView = contentView
        this.lifecycleOwner = ViewLifecycleOwner()
        this.lifecycleObserver = object: DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            // Clearing the field lets a later initFeature build a fresh feature, and removing the
            // observer keeps initFeature from registering it twice on the next round.
            override fun onDestroy(owner: LifecycleOwner) {
                featureField?.dispose()
                featureField = null
                owner.lifecycle.removeObserver(this)
            }
        }
        lifecycleOwner.create()
    }

    /**
     * Steps run in a fixed order: the lifecycle is created and observed before the feature exists,
     * the feature is attached before it is started, and its current viewState is bound last so the
     * content shows it at once. The Bundle passed is always empty.
     */
    private fun initFeature(state: SavedState?) {
        if (featureField == null) {
            lifecycleOwner.create()
            viewOwner.lifecycle.addObserver(lifecycleObserver)
            featureField = onCreateFeature(Bundle(), state)
            featureField?.let {
                onAttachToFeature(it)
                startFeature(it)
            }
            featureField?.let { onBindViewState(it.viewState, contentView) }
        }
    }

    private fun startFeature(f: F) {
        // Features that do not implement Startable are left as created.
        if (f is Startable) f.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // create() inside initFeature returns early whenever the registry is already RESUMED, so
        // this order keeps attach from pushing it back.
        lifecycleOwner.resume()
        initFeature(null)
    }

    /**
     * Only this call leads to disposal of the feature; detaching from the window leaves the
     * feature alive.
     */
    fun onDestroy() {
        lifecycleOwner.destroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleOwner.stop()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is State) {
            super.onRestoreInstanceState(state.superState)
            // Restored state reaches onCreateFeature only when no feature exists yet; if one was
            // already created, initFeature ignores it. With the default onRestoreState, the child
            // state is dropped and null is used.
            initFeature(onRestoreState(state.childState))
        } else super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return State(super.onSaveInstanceState()).apply {
            setChildState(onSaveState())
        }
    }

    /**
     * Saves nothing by default, so the State parcel's child slot stays null.
     */
    override fun onSaveState(): Parcelable? {
        return null
    }

    class State : BaseSavedState {
        @JvmField
        var childState: Parcelable? = null

        fun setChildState(state: Parcelable?) {
            childState = state
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(childState, flags)
        }

        constructor(source: Parcel) : super(source) {
            // A child parcel that cannot be read becomes null instead of failing the whole
            // restore.
            childState = try { source.readParcelable(State::class.java.classLoader) } catch (e: Throwable) { null }
        }

        constructor(superState: Parcelable?) : super(superState)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    return State(parcel)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class ViewLifecycleOwner: LifecycleOwner {
        /**
         * Declared var because create() can swap in a new registry; observers added to the old one
         * do not carry over.
         */
        var registry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = registry

        fun create() {
            // Repeated create calls on a resumed owner return here and leave the registry as it
            // is.
            if (registry.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            // A destroyed registry cannot go back to CREATED, so a fresh one is made
            if (!registry.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) registry = LifecycleRegistry(this)
            registry.q(Lifecycle.State.CREATED)
        }

        fun resume() {
            registry.q(Lifecycle.State.RESUMED)
        }

        fun stop() {
            registry.q(Lifecycle.State.CREATED)
        }

        fun destroy() {
            registry.q(Lifecycle.State.DESTROYED)
        }
    }
}
