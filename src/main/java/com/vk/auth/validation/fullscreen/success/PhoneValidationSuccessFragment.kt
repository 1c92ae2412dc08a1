/*
 * Shows a full-screen result after a phone operation, in either a validation-success or an unlink
 * variant chosen from the pending event kept in the fragment arguments. createArgs stores the
 * event, and the pendingEvent getter reads it back. The stat screen, the presenter and the view
 * setup all branch on whether that event is a Success. onCreateView fills the icon, texts and
 * button from a SuccessType and sends button clicks to the presenter, which is attached in
 * onViewCreated. A progress dialog is created on the first showProgress call and destroyed in
 * onDetach.
 */
package com.vk.auth.validation.fullscreen.success

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.connect.SuperappBridgeRegistry
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.core.extensions.setOnClick
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.ui.ProgressDialogController
import resources.ColorIds
import resources.DrawableIds
import resources.LayoutIds
import resources.ResourceIds
import resources.StringIds
import theming.ThemeColors
import kotlin.NoWhenBranchMatchedException

internal class PhoneValidationSuccessFragment : BaseAuthFragment<PhoneValidationSuccessPresenter>() {

    companion object {

        private const val META_INFO_BUNDLE_KEY = "meta_info"

        /**
         * Builds the argument bundle that pendingEvent reads back, storing the event as a
         * Parcelable under the meta-info key.
         */
        fun createArgs(pendingEvent: PhoneValidationPendingEvent): Bundle {
            return bundleOf(
                META_INFO_BUNDLE_KEY to pendingEvent,
            )
        }
    }

    private var progressDialog: ProgressDialogController? = null

    /**
     * Re-read from the arguments on every access. It is null when the arguments lack the key; then
     * getEventScreen reports the unlink screen and onCreateView throws.
     */
    private val pendingEvent
        get() = arguments?.getParcelable<PhoneValidationPendingEvent>(META_INFO_BUNDLE_KEY)

    /**
     * Any value that is not a Success, including Error or null, maps to the unlink screen.
     */
    override fun getEventScreen(): SchemeStatSak.EventScreen =
        if (pendingEvent is PhoneValidationPendingEvent.Success) {
            SchemeStatSak.EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION
        } else {
            SchemeStatSak.EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER
        }

    override fun createPresenter(savedInstanceState: Bundle?): PhoneValidationSuccessPresenter {
        return PhoneValidationSuccessPresenter(pendingEvent)
    }

    /**
     * The controller is built on the first call, even when show is false, using the current
     * activity. It is kept until onDetach, so later calls only show or dismiss it.
     */
    override fun showProgress(show: Boolean) {
        if (progressDialog == null) {
            val context = SuperappBridgeRegistry.routerBridge.createProgressDialog(requireActivity(), false)
            progressDialog = ProgressDialogController(context)
        }

        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun setUiEnabled(enabled: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Success maps to Validation and Error maps to Unlink. Any other value, including a null
        // event from missing arguments, throws NoWhenBranchMatchedException before any view is
        // inflated.
        val successType = when (pendingEvent) {
            is PhoneValidationPendingEvent.Success -> SuccessType.Validation
            is PhoneValidationPendingEvent.Error -> SuccessType.Unlink
            else -> throw NoWhenBranchMatchedException()
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = LayoutInflater.from(requireContext())
            .inflate(LayoutIds.phoneValidationSuccess, container, false)

        val imageView = view.findViewById<ImageView>(ResourceIds.successIcon)
        // imageTintRes is annotated as a theme attribute id, not a color resource, and is handed
        // to ThemeColors together with the drawable.
        ThemeColors.setImageWithTint(imageView, successType.imageRes, successType.imageTintRes)

        view.findViewById<TextView>(ResourceIds.successTitle).text = getString(successType.titleRes)
        view.findViewById<TextView>(ResourceIds.successSubtitle).text = getString(successType.subtitleRes)

        val button = view.findViewById<TextView>(ResourceIds.successButton)
        button.text = getString(successType.buttonTextRes)
        button.setBackgroundResource(successType.buttonBackgroundRes)
        // The presenter records the continue and delivers the pending event.
        button.setOnClick {
            presenter.onContinueClicked()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment becomes the presenter's view only after the base class has finished its own
        // onViewCreated work.
        presenter.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the field makes a later showProgress, after the fragment is attached again,
        // build a new controller from the new activity instead of reusing a destroyed one.
        progressDialog?.destroy()
        progressDialog = null
    }

    /**
     * Each variant is a singleton holding six resource ids: icon, tint attribute, title, subtitle,
     * button text and button background. onCreateView reads them directly, and each object
     * implements Parcelable by hand with a single marker int.
     */
    private sealed class SuccessType(
        @param:DrawableRes val imageRes: Int,
        @param:AttrRes val imageTintRes: Int,
        @param:StringRes val titleRes: Int,
        @param:StringRes val subtitleRes: Int,
        @param:StringRes val buttonTextRes: Int,
        @param:DrawableRes val buttonBackgroundRes: Int,
    ) : Parcelable {

        object Validation : SuccessType(
            imageRes = DrawableIds.validationIcon,
            imageTintRes = ColorIds.validationIconTint,
            titleRes = StringIds.validationTitle,
            subtitleRes = StringIds.validationSubtitle,
            buttonTextRes = StringIds.validationButton,
            buttonBackgroundRes = DrawableIds.validationButtonBackground,
        ) {

            override fun describeContents(): Int = 0

            // Stateless singleton: only a marker value is written.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Validation> {

                override fun createFromParcel(parcel: Parcel): Validation {
                    // The marker is read and discarded so the parcel position matches what
                    // writeToParcel wrote. The shared instance is returned, so identity and type
                    // checks still hold after unparcelling.
                    parcel.readInt()
                    return Validation
                }

                override fun newArray(size: Int): Array<Validation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Unlink : SuccessType(
            imageRes = DrawableIds.unlinkIcon,
            imageTintRes = ColorIds.unlinkIconTint,
            titleRes = StringIds.unlinkTitle,
            subtitleRes = StringIds.unlinkSubtitle,
            buttonTextRes = StringIds.unlinkButton,
            buttonBackgroundRes = DrawableIds.unlinkButtonBackground,
        ) {

            override fun describeContents(): Int = 0

            // Stateless singleton: only a marker value is written.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Unlink> {

                override fun createFromParcel(parcel: Parcel): Unlink {
                    // Mirrors Validation: it consumes the one marker int and returns the Unlink
                    // singleton, never a new instance.
                    parcel.readInt()
                    return Unlink
                }

                override fun newArray(size: Int): Array<Unlink?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
