package com.vk.auth.validation.internal

import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.delegate.CommonErrorDelegate
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.core.extensions.withProgressDialog
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.superapp.core.extensions.withProgressDialogSingle
import errorscreen.ErrorScreen
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import resources.StringIds

/**
 * The sheets of a phone validation run over [activity]: each is handed to [dialogDelegate], which
 * shows and tracks it, and each button hands the dialog's meta info back to [presenter].
 */
internal class PhoneValidationViewImpl(
    private val activity: FragmentActivity,
    private val presenter: PhoneValidationPresenter,
    private val description: CharSequence,
    private val dialogDelegate: (BottomSheetDialog.Builder, String) -> Unit,
) : PhoneValidationCallbacks {

    /** The meta info of the last sheet shown, for the steps that follow a failed skip. */
    private var lastMetaInfo: ValidationDialogMetaInfo? = null

    override fun <T : Any> wrapWithProgress(single: Single<T>): Single<T> = single.withProgressDialogSingle(activity)

    override fun <T : Any> wrapWithProgress(observable: Observable<T>): Observable<T> = observable.withProgressDialog(activity)

    override fun createErrorDelegate(): CommonErrorDelegate = object : CommonErrorDelegate(activity, null) {
        override fun showBottomSheet(data: ErrorScreen.BottomSheet) = showError(data)

        override fun showAlert(data: ErrorScreen.Alert) = showError(data)
    }

    private fun showError(data: ErrorScreen.Error) = dialogDelegate(
        BottomSheetDialog.BottomSheetBuilder(activity).setTitle(data.title).setMessage(data.message),
        "validationError"
    )

    /** The phone must be confirmed, or the user may leave it for later as the skip behaviour allows. */
    override fun showSkipConfirm(metaInfo: ValidationDialogMetaInfo) {
        lastMetaInfo = metaInfo
        val builder = BottomSheetDialog.BottomSheetBuilder(activity)
        builder.setTitle(StringIds.validationTitle)
            .setSubtitle(metaInfo.phoneMask)
            .setMessage(description)
            .setPositiveButton(StringIds.validationButton) { presenter.showErrorDialog(metaInfo) }
            .setOnCancelListener { presenter.showValidationDialog(metaInfo) }
        dialogDelegate(builder, "validationConfirm")
    }

    /** A failed skip: its message, with the code sent again on confirm. */
    override fun showPhoneMaskConfirm(metaInfo: ValidationDialogMetaInfo, accessToken: String) {
        lastMetaInfo = metaInfo
        val builder = BottomSheetDialog.BottomSheetBuilder(activity)
        builder.setTitle(StringIds.validationTitle)
            .setSubtitle(metaInfo.phoneMask)
            .setMessage(accessToken)
            .setPositiveButton(StringIds.validationButton) { presenter.showErrorDialog(metaInfo) }
            .setOnCancelListener { presenter.showSkipDialog(metaInfo) }
        dialogDelegate(builder, "validationRetry")
    }

    /** Unlinking the phone is asked for; cancelling keeps it and sends the code instead. */
    override fun showUnlinkConfirm(metaInfo: ValidationDialogMetaInfo) {
        lastMetaInfo = metaInfo
        val builder = BottomSheetDialog.BottomSheetBuilder(activity)
        builder.setTitle(StringIds.unlinkTitle)
            .setSubtitle(metaInfo.phoneMask)
            .setMessage(StringIds.unlinkSubtitle)
            .setPositiveButton(StringIds.unlinkButton) { presenter.showUnlinkDialog(metaInfo) }
            .setOnCancelListener { presenter.showErrorDialog(metaInfo) }
        dialogDelegate(builder, "validationUnlink")
    }

    override fun onLogoutRequired(sid: String) {
        lastMetaInfo?.let(presenter::showLogoutDialog)
    }

    override fun onUnlinkRequired(sid: String) {
        lastMetaInfo?.let(::showUnlinkConfirm)
    }
}
