/*
 * Shared base for the existing-profile screens. It reads VkExistingProfileScreenData from the
 * fragment arguments and builds an ExistingProfilePresenter from it. It finds the common avatar,
 * name and button views and forwards the two button taps to the presenter. Subclasses supply the
 * layout and their own views through initViews, bindData and onUnbind, which this class calls in a
 * fixed order around the presenter's attach and destroy.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import authui.R
import app.connect.SuperappBridgeRegistry
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView

abstract class ExistingProfileBaseFragment : BaseAuthFragment<ExistingProfilePresenter>(), ExistingProfileView {

    companion object {
        private const val ARG_SCREEN_DATA = "screen_data"

        /**
         * Builds the arguments that onCreate reads; a fragment created without them has null
         * screenData and fails in createPresenter.
         */
        fun createArgs(data: VkExistingProfileScreenData): Bundle {
            return Bundle(1).apply {
                putParcelable(ARG_SCREEN_DATA, data)
            }
        }
    }

    var screenData: VkExistingProfileScreenData? = null

    lateinit var avatarController: VKImageController<out View>
    lateinit var nameView: TextView
    lateinit var secondaryButton: View
    override lateinit var continueButton: VkLoadingButton

    abstract fun getLayoutRes(): Int
    abstract fun initViews(view: View, savedInstanceState: Bundle?)
    abstract fun bindData()
    abstract fun onUnbind()

    override fun createPresenter(savedInstanceState: Bundle?) = ExistingProfilePresenter(screenData!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so screenData is ready from then on; createPresenter asserts
        // it is non-null.
        screenData = arguments?.getParcelable(ARG_SCREEN_DATA)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateContent(inflater, container, getLayoutRes())
    }

    override fun onDestroy() {
        onUnbind()
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Loading only disables the continue button; no other progress state is shown here.
     */
    override fun setLoading(loading: Boolean) {
        continueButton.isEnabled = !loading
    }

    override fun setInputsEnabled(enabled: Boolean) = Unit

    override fun setCredentials(login: String?, password: String?) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val avatarContainer = view.findViewById<VKPlaceholderView>(R.id.vk_placeholder)
        nameView = view.findViewById(R.id.name)
        secondaryButton = view.findViewById<View>(R.id.secondary_button)
        continueButton = view.findViewById<VkLoadingButton>(R.id.continue_button)
        // promoBridge must be registered before this screen opens, because the !! throws
        // otherwise.
        avatarController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(requireContext())
        avatarContainer.replaceWith(avatarController.view)

        continueButton.setOnClickListener {
            onLoginClick(it)
        }

        secondaryButton.setOnClickListener {
            onSwitchAccountClick(it)
        }

        // Subclass views are bound before attachView because attaching makes the presenter call
        // setCredentials, clearError and setLoading on them at once.
        initViews(view, savedInstanceState)
        bindData()
        presenter.attachView(this)
    }

    private fun onLoginClick(view: View) {
        presenter.continueLogin()
    }

    private fun onSwitchAccountClick(view: View) {
        presenter.switchAccount()
    }
}
