/*
 * Turns an API error into an ApiErrorItem and sends it as a screen event. report fills text,
 * contact, redirect and title differently for each error subtype, and uses the literal "undefined"
 * where a value is missing. It maps both the error's own view type and the target view to the
 * statistics ErrorView enum.
 */
package app.apierror

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.stat.sak.scheme.ApiErrorItem
import com.vk.stat.sak.scheme.SchemeStatSak.ErrorView
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import stat.sak.ScreenEvent
import app.vk.apierror.ApiErrorBase
import app.vk.apierror.ApiErrorDetails
import app.vk.apierror.ApiErrorWithStrings

object ApiErrorReporter {

    fun report(
        error: ApiErrorBase,
        view: ApiErrorViewType,
        screen: EventScreen = EventScreen.NOWHERE
    ) {
        val text: String
        val contact: String
        val redirect: String?
        val title: String?
        var errorCode: String? = null
        var errorIndex: String? = null
        val undefined = "undefined"

        when (error) {
            is ApiErrorDetails -> {
                // For "Bad token.Log in again", text is "Bad token" and contact is "Log in again".
                // With no dot, contact falls back to undefined.
                val segments = error.message.split(".")
                text = segments.getOrNull(0) ?: undefined
                contact = segments.getOrNull(1) ?: undefined
                title = error.description
                redirect = error.redirectUri ?: undefined
                errorCode = error.errorCode.toString()
                errorIndex = error.param.toString()
            }
            is ApiErrorWithStrings -> {
                // errorCode and errorIndex stay null for this subtype and for the fallback.
                text = error.message
                title = error.extra
                contact = undefined
                redirect = error.value
            }
            else -> {
                text = error.message
                title = null
                contact = undefined
                redirect = undefined
            }
        }

        // For the INPUT view the subtitle is null; otherwise it equals the title.
        val subtitle = title.takeIf { view != ApiErrorViewType.INPUT }

        val viewErrorFrom = error.viewType.toErrorView()
        val viewErrorTo = view.toErrorView()

        val errorItem = ApiErrorItem(
            message = text,
            view = viewErrorTo,
            mainErrorText = redirect,
            apiReqReason = contact,
            viewErrorFrom = viewErrorFrom,
            externalText = title,
            externalJson = subtitle,
            errorCode = errorCode,
            errorIndex = errorIndex
        )

        ScreenEvent(screen, errorItem).send()
    }

    private fun ApiErrorViewType.toErrorView() = when(this) {
        ApiErrorViewType.INPUT -> ErrorView.INPUT
        ApiErrorViewType.FULLSCREEN -> ErrorView.FULLSCREEN
        ApiErrorViewType.ALERT -> ErrorView.ALERT
        // SKIP and CUSTOM have no ErrorView of their own and are reported as ALERT.
        ApiErrorViewType.SKIP -> ErrorView.ALERT
        ApiErrorViewType.CUSTOM -> ErrorView.ALERT
    }

}
