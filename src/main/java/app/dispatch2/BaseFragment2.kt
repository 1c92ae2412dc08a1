package app.dispatch2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A fragment that disposes the subscriptions handed to it: on pause, when its view goes, or when
 * it is destroyed.
 */
open class BaseFragment2 : Fragment() {

    private val bound = CompositeDisposable()
    internal val untilPause = CompositeDisposable()
    internal val untilDestroyView = CompositeDisposable()

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> untilPause.clear()
                Lifecycle.Event.ON_DESTROY -> {
                    untilPause.clear()
                    untilDestroyView.clear()
                    bound.clear()
                }
                else -> Unit
            }
        })
        // The view's owner turns null once the view is destroyed.
        viewLifecycleOwnerLiveData.observeForever { owner -> if (owner == null) untilDestroyView.clear() }
    }

    /** Keeps [c] until [unbindCancelable] or the fragment's destruction disposes it. */
    /** The view of a component that inflates into its host's container or stub; none by default. */
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, stub: ViewStub?, savedInstanceState: Bundle?): View? = null

    /** Lifecycle of a component that a screen builds and runs itself; the first four do nothing by default. */
    open fun initialize() {}

    open fun start() {}

    open fun pause() {}

    open fun refresh() {}

    /** Ends the component: disposes everything it holds, as its own destruction does. */
    open fun destroy() {
        untilPause.clear()
        untilDestroyView.clear()
        bound.clear()
        onDestroy()
    }

    /**
     * Builds the component's view with onCreateView and puts it into parent, in the place of stub
     * when there is one; a view onCreateView already placed stays where it is.
     */
    fun inflateInto(context: Context, parent: ViewGroup, stub: ViewStub?, savedInstanceState: Bundle?): View? {
        val view = onCreateView(LayoutInflater.from(context), parent, stub, savedInstanceState) ?: return null
        if (view.parent == null) {
            val index = stub?.let { parent.indexOfChild(it) } ?: -1
            if (index >= 0) {
                parent.removeViewAt(index)
                parent.addView(view, index, stub!!.layoutParams)
            } else {
                parent.addView(view)
            }
        }
        return view
    }

    fun bindCancelable(c: Disposable) {
        bound.add(c)
    }

    fun unbindCancelable(c: Disposable) {
        bound.remove(c)
    }
}

/** Disposes this subscription when [fragment] pauses. */
fun Disposable.disposeOnPause(fragment: BaseFragment2): Disposable = also { fragment.untilPause.add(it) }

/** Disposes this subscription when [fragment]'s view is destroyed. */
fun Disposable.disposeOnDestroyView(fragment: BaseFragment2): Disposable = also { fragment.untilDestroyView.add(it) }
