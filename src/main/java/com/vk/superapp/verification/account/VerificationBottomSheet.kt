/*
 * Runs an account verification flow for one OAuth service inside a full-height bottom sheet.
 * onCreate reads the service name and flow flag from the arguments and builds the presenter, or
 * closes the sheet if the service is missing or unavailable. onViewCreated binds the views and
 * attaches this sheet to the presenter, which then drives the UI through VerificationView
 * callbacks such as showState, showProgress and showSuccess. showSuccess starts the OAuth
 * strategy, and its results come back through onActivityResult. On dismiss, the target fragment
 * gets RESULT_OK only if finishWithResult ran earlier, and RESULT_CANCELED otherwise.
 */
package com.vk.superapp.verification.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import app.superapp.ui.createThemedInflater
import app.superapp.ui.ThemeContextHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.oauth.OAuthServiceAvailability
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.strategy.OAuthStrategy
import com.vk.auth.ui.checkaccess.PasswordCheckFragment
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog.AlertDialogBuilder
import com.vk.core.extensions.hide
import com.vk.core.extensions.isVisible
import extensions.setTextOrHide
import com.vk.core.extensions.show
import com.vk.core.extensions.tint
import navbar.NavigationBarColors
import theme.ThemeColors
import com.vk.tv.R

/**
 * Bottom sheet для верификации аккаунта.
 */
class VerificationBottomSheet : BottomSheetDialogFragment(), VerificationView {
    /**
     * Set only by finishWithResult and read in onDismiss to choose the result code sent to the
     * target fragment.
     */
    private var resultOk = false
    private var appContext: Context? = null

    /**
     * requireContext goes through this override, so code here gets the themed wrapper made in
     * onAttach, and gets null before attach.
     */
    override fun getContext(): Context? = appContext

    /**
     * Assigned in onDialogShow, so expandSheet and collapseSheet change only view visibility until
     * the dialog has been shown.
     */
    private var behavior: BottomSheetBehavior<View>? = null

    // views
    private lateinit var toolbar: Toolbar
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: Button

    /**
     * Hidden during progress; the root view is toggled separately by expandSheet and
     * collapseSheet.
     */
    private lateinit var contentView: View
    /**
     * Stays null when onCreate closes the sheet; the click handlers and the NowhereState branch
     * dereference it with !! and rely on onCreate having set it.
     */
    private var presenter: VerificationPresenter? = null
    private var oauthService: VkOAuthService? = null
    private val adapter = VerificationAccountAdapter()
    /**
     * Defaults to true when the argument is absent.
     */
    private var isVkIdFlow: Boolean = true

    /**
     * Built on the first getOAuthStrategy call; checkNotNull throws IllegalStateException unless
     * onCreate has already set both the service and the presenter.
     */
    private val oauthStrategy: OAuthStrategy by lazy {
        AccountVerificationHelper.createStrategy(
            service = checkNotNull(oauthService),
            presenter = checkNotNull(presenter)
        )
    }

    /**
     * Only records the outcome; the sheet stays open until close or a user dismissal.
     */
    override fun finishWithResult() {
        resultOk = true
    }

    override fun close() {
        dismiss()
    }

    override fun openUrl(uri: Uri) {
        val activity = requireActivity()
        // Does nothing when no deep link bridge is registered.
        SuperappBridgeRegistry.deepLinkBridge?.openDeepLink(activity, uri)
    }

    /**
     * Expands the sheet and restores the content hidden by showProgress, so the current state is
     * visible again.
     */
    override fun showConnectError() {
        expandSheet()
        hideProgress()
    }

    /**
     * Открыть экран ввода пароля
     */
    override fun openPasswordCheck(structure: PasswordCheckInitStructure) {
        // The child fragment manager ties the password dialog to this sheet's lifecycle.
        val fm: FragmentManager = childFragmentManager
        val dialog = PasswordCheckFragment.newInstance(structure)
        dialog.show(fm, "checkUserActionTag")
    }

    override fun showState(state: VerificationState) {
        // NowhereState renders nothing and tells the presenter to continue at once, without
        // expanding the sheet.
        if (state is VerificationState.NowhereState) {
            presenter!!.onContinueClick()
            return
        }


        expandSheet()
        val context = requireContext()

        // надо достать кастомый титл
        val title =
            if (state is VerificationState.ConnectRequest)
                // A ConnectRequest state fills the template with both account names; every other
                // state uses its own title resource.
                getString(StringResIds.CONNECT_TEMPLATE, state.vkidAccountName, state.esiaAccountName)
            else getString(state.titleResId)

        // A null resource id yields null text for that button.
        val primaryText = state.actionResId?.let { getString(it) }
        val secondaryText = state.secondaryResId?.let { getString(it) }

        titleView.setTextOrHide(title)
        subtitleView.setText(state.messageResId)

        primaryButton.setTextOrHide(primaryText)
        secondaryButton.setTextOrHide(secondaryText)

        val iconResId = state.iconResId
        val iconColor = state.iconColor
        // If iconResId is null the icon is hidden; if a color is set the drawable is tinted with
        // it; otherwise the drawable is shown untinted.
        val icon = if (iconResId == null) {
            null
        } else if (iconColor != null) {
            ThemeColors.getTintedDrawable(context, iconResId, iconColor)
        } else {
            ThemeColors.getDrawable(context, iconResId)
        }
        if (icon != null) {
            iconView.setImageDrawable(icon)
            iconView.show()
        } else {
            iconView.hide()
        }

        // Only MigrationSync and DataWillChange carry items. Other states pass an empty list,
        // which replaces any earlier items, and null entries are dropped.
        val items = (state as? VerificationState.MigrationSync)?.migrationItems
            ?: (state as? VerificationState.DataWillChange)?.migrationItems
            ?: emptyList()
        adapter.setItems(items.filterNotNull())
    }

    /**
     * Hides only the content; the sheet and its toolbar stay as they are.
     */
    override fun showProgress() {
        contentView.hide()
    }

    override fun hideProgress() {
        contentView.show()
    }

    override fun showMessage(message: String) {
        activity?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Shows the given text as the message of a cancelable alert titled with the error string.
     */
    override fun showTitle(title: String) {
        activity?.let {
            AlertDialogBuilder(
                ThemeContextHelper.createThemedContext(
                    it
                )
            )
                .setCancelable(true)
                .setTitle(getString(StringResIds.ERROR_TITLE))
                .setMessage(title)
                .setPositiveButton(getString(StringResIds.OK), null)
                .show()
        }
    }

    override fun showSuccess() {
        // In the VK ID flow the sheet collapses and its root view is hidden before the OAuth
        // strategy starts; otherwise it stays as it is.
        if (isVkIdFlow) {
            collapseSheet()
        }
        getOAuthStrategy().start(this)
    }

    fun getOAuthStrategy(): OAuthStrategy {
        return oauthStrategy
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        appContext = ThemeContextHelper.createThemedContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key both give true.
        isVkIdFlow = arguments?.getBoolean(ARG_IS_VKID_FLOW, true) ?: true

        // valueOf throws IllegalArgumentException for an unknown name. A null or unavailable
        // service falls through to close().
        arguments?.getString(ARG_SERVICE)
            ?.let { VkOAuthService.valueOf(it) }
            ?.takeIf { OAuthServiceAvailability.isAvailableWithVerification(it) }
            ?.let {
                oauthService = it
                presenter = AccountVerificationHelper.createVerifier(it, isVkIdFlow)
            }
            ?: close()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(null)
        return createThemedInflater(inflater)
            .inflate(LayoutResIds.VERIFICATION_BOTTOM_SHEET, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sends the result through the target fragment API; nothing is sent when no target is set.
        if (resultOk) targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        else targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)

        super.onDismiss(dialog)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Content stays hidden while the strategy handles the result. If the result is not handled
        // and the sheet's view is not visible, the sheet closes.
        showProgress()
        if (!getOAuthStrategy().onActivityResult(requestCode, resultCode, data)) {
            // результат не обработан и шторка не показана — закрываем
            if (view?.isVisible() != true) close()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view can only be looked up after the dialog is shown, so its setup
        // happens in this listener.
        dialog.setOnShowListener { onDialogShow(it) }
        return dialog
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.let {
            // Recomputes navigation bar contrast from the window's current bar color on each
            // resume.
            NavigationBarColors.applyContrast(it, NavigationBarColors.contrastColor(it.navigationBarColor))
        }
    }

    override fun onDestroyView() {
        // The presenter is notified every time the view is destroyed, not only when the sheet
        // finishes.
        presenter?.onFinishClick()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        toolbar = view.findViewById(R.id.toolbar)
        // Toolbar navigation maps to the presenter's skip action.
        toolbar.setNavigationOnClickListener(::onBackClick)
        toolbar.navigationIcon?.tint(ThemeColors.resolveColor(context, IconResIds.NAVIGATION_ICON_COLOR))


        iconView = view.findViewById(R.id.icon)
        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        recyclerView = view.findViewById(R.id.recycler)
        primaryButton = view.findViewById(R.id.primary_button)
        secondaryButton = view.findViewById(R.id.secondary_button)
        contentView = view.findViewById(R.id.content)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        primaryButton.setOnClickListener(::onPrimaryClick)
        secondaryButton.setOnClickListener(::onSecondaryClick)
        // Attached last, so callbacks the presenter makes right away find every lateinit view
        // already set and do not throw UninitializedPropertyAccessException.
        presenter?.attachView(this)
    }

    private fun onDialogShow(dialog: DialogInterface) {
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams
            // The sheet fills the height, and a peekHeight of 0 leaves nothing showing in the
            // collapsed state.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams

            val behavior = BottomSheetBehavior.from(bottomSheet)
            this.behavior = behavior
            behavior.peekHeight = 0
            // Posted so that the state is applied after the resized sheet has been laid out.
            bottomSheet.post { updateSheetState() }
        }
    }

    private fun updateSheetState() {
        // The root view's visibility chooses between expanding and collapsing the sheet.
        if (view?.isVisible() == true) {
            expandSheet()
        } else {
            collapseSheet()
        }
    }

    private fun expandSheet() {
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // The root view is revealed on a later message loop pass, after expansion has been
        // requested.
        view?.post { showSheetContent() }
    }

    private fun showSheetContent() {
        view?.show()
    }

    fun collapseSheet() {
        behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        view?.hide()
    }

    /**
     * Back maps to skip, primary to retry and secondary to the presenter's back handling.
     */
    private fun onBackClick(view: View) {
        presenter!!.onSkipClick()
    }

    private fun onPrimaryClick(view: View) {
        presenter!!.onRetryClick()
    }

    private fun onSecondaryClick(view: View) {
        presenter!!.onBackPressed()
    }

    override fun getTheme(): Int = StyleResIds.BOTTOM_SHEET

    companion object {
        private const val ARG_IS_VKID_FLOW = "isVkIdFlow"
        private const val ARG_SERVICE = "service"

        fun newInstance(isVkIdFlow: Boolean, service: String?): VerificationBottomSheet {
            // The capacity of 1 is only a hint, and the bundle grows to hold both entries. A null
            // service makes onCreate close the sheet.
            val bundle = Bundle(1).apply {
                putBoolean(ARG_IS_VKID_FLOW, isVkIdFlow)
                putString(ARG_SERVICE, service)
            }
            val dialog = VerificationBottomSheet()
            dialog.arguments = bundle
            return dialog
        }
    }
}
