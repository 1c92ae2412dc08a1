/*
 * Fragment that serves as the DialogsController for a DialogsPresenter. addListener stores the
 * presenter, refresh delegates to reset, and destroy drops the presenter before the base teardown
 * runs. View-side state lives in a DialogsViewHelper, whose queued handler work and callback are
 * cleared in onDestroyView.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import host.ComponentHost
import app.dialogs2.DialogsController
import app.dialogs2.DialogsPresenter
import app.dispatch2.BaseFragment2
import app.util.DialogsArguments
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder
import com.vk.im.engine.models.dialogs.DialogsFilter

class DialogsFragment(
    arg: DialogsArguments?,
    private val config: ComponentHost,
    private val bridge: CurrentProfile,
) : BaseFragment2(), DialogsController {
    /**
     * Set only through addListener, which also accepts null, and cleared again by destroy.
     */
    private var presenter: DialogsPresenter? = null
    private lateinit var stateHolder: DialogsViewHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, viewStub: ViewStub?,
        savedInstanceState: Bundle?
    ): View? {
        val profile = CurrentProfileHolder.from(bridge)
        val viewHelperDefaults = DialogsViewHelper.Companion
        TODO()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Queued handler work is removed before the callback is detached, so nothing already
        // posted runs against a torn-down view.
        stateHolder.clearCallbacks()
        stateHolder.setCallback(null)
    }

    fun reset() {
        TODO()
    }

    /**
     * Replaces any earlier presenter; passing null detaches it.
     */
    override fun addListener(presenter: DialogsPresenter?) {
        this.presenter = presenter
    }

    override fun refresh() = reset()

    /** Lets the presenter go; the view's own state goes in onDestroyView. */
    override fun destroy() {
        presenter = null
        super<BaseFragment2>.destroy()
    }

    override fun setFilter(filter: DialogsFilter) {
        TODO()
    }
}
