/*
 * A base fragment that passes each lifecycle callback on to an optional PresenterView after
 * calling the superclass method. When presenter is null, nothing is passed on and isPresenterReady
 * is false. Because each callback reads the current presenter, a presenter set at any time gets
 * only the callbacks that come after it.
 */
package mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import com.vk.core.fragments.BaseFragment

/**
 * Базовый фрагмент для MVP: передаёт события жизненного цикла в [PresenterView].
 */
open class MvpFragment<P: PresenterView> : BaseFragment() {

    open var presenter: P? = null
    open val isPresenterReady: Boolean
    get() = presenter?.isReady() ?: false

    /**
     * Returns the hosting activity, which is null while the fragment is not attached.
     */
    override fun getContext(): Context? = activity

    override fun onDestroy() {
        super.onDestroy()
        // The superclass runs first, so the presenter is called after the fragment has already
        // handled the event.
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onViewCreated()
    }
}
