package app.dispatch2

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
