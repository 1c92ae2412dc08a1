/*
 * Records analytics for the registration and sign-in flow by mapping each UI moment to one of a
 * few RegistrationStat calls: navigation between screens, a typed event, a screen tap or view, or
 * a set of field values. Navigation always goes through navigateScreen, which wraps
 * RegistrationStat.trackNavigation in ExecutionUtils.executeSafely, while most typed events call
 * RegistrationStat directly. The shared flow state lives in RegistrationStat and
 * RegistrationElementsTracker, and resetFlow clears both before a new flow's first screen. The
 * runSafely and runIfSecondCheck wrappers read separate tracking flags on every call, so the same
 * screen can be recorded or skipped depending on which flag gates it.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.core.utils.ExecutionUtils

/**
 * Holds no state of its own; isEnabled is a getter with no backing field.
 */
object RegistrationFunnel {

    fun authSubprofile() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.AUTH_SUBPROFILE)
    }

    /**
     * Resets the flow before logging START, so START is the first navigation recorded after both
     * stores are cleared; swapping the two calls would log START and then wipe it along with the
     * old flow.
     */
    fun startRegistration() {
        resetFlow()
        navigateScreen(EventScreen.START)
    }

    /**
     * Same reset-then-navigate order as startRegistration, but the START_PROCEED_AS navigation
     * carries one field; for example, accountsCount 3 becomes an ACCOUNTS_CNT field whose value is
     * the string "3".
     */
    fun startProceedAs(accountsCount: Int) {
        resetFlow()
        navigateScreen(
            EventScreen.START_PROCEED_AS,
            arrayListOf(
                createRegistrationField(RegistrationFieldItem.Name.ACCOUNTS_CNT, accountsCount.toString())
            )
        )
    }

    fun existingPhoneNumber() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.EXISTING_PHONE_NUMBER)
    }

    fun showVerificationPhoneVerify() {
        navigateScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
    }

    fun showRegistrationPhone() {
        navigateScreen(EventScreen.REGISTRATION_PHONE)
    }

    fun sendSmsCodeFailed() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SEND_SMS_CODE_FAILED)
    }

    fun resendSmsCodeFailed() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.RESEND_SMS_CODE_FAILED)
    }

    /**
     * The caller's list goes through as the event's fields with no copy or check here.
     */
    fun incorrectPhoneNumber(item: ArrayList<RegistrationFieldItem>){
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER, item)
    }

    fun incorrectPassword() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INCORRECT_PASSWORD)
    }

    fun incorrectName() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INCORRECT_NAME)
    }

    fun commonServerError() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.COMMON_SERVER_ERROR)
    }

    fun accessTokenProvided() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ACCESS_TOKEN_PROVIDED)
    }

    fun yandexNewNumber() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.YANDEX_NEW_NUMBER)
    }

    fun sberNewNumber() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SBER_NEW_NUMBER)
    }

    fun tinkoffNewNumber() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.TINKOFF_NEW_NUMBER)
    }

    fun noUserAccountTap() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.NO_USER_ACCOUNT_TAP)
    }

    fun captchaSuccess() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.CAPTCHA_SUCCESS)
    }

    fun phoneSuccessVerification() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.PHONE_SUCCESS_VERIFICATION)
    }

    fun showVerificationAskNumber() {
        navigateScreen(EventScreen.VERIFICATION_ASK_NUMBER)
    }

    /**
     * Records a tap on VERIFICATION_ASK_NUMBER with a null second screen, whereas
     * showVerificationAskNumber records navigation to that screen; the two are separate reports.
     */
    fun trackVerificationAskNumber() {
        RegistrationStat.trackScreenTap(EventScreen.VERIFICATION_ASK_NUMBER, null)
    }

    fun continueVerificationTap() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.CONTINUE_VERIFICATION_TAP)
    }

    fun alertNoAvailableFactors() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ALERT_NO_AVAILABLE_FACTORS)
    }

    fun alertVerificationCodeError() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ALERT_VERIFICATION_CODE_ERROR)
    }

    fun chooseAnotherWay() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.CHOOSE_ANOTHER_WAY)
    }

    fun sexDetected() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SEX_DETECTED)
    }

    fun smsCodeDetected() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMS_CODE_DETECTED)
    }

    fun alertSmsAlreadySend() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ALERT_SMS_ALREADY_SEND)
    }

    fun alertSomethingWentWrong() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ALERT_SOMETHING_WENT_WRONG)
    }

    /**
     * The screen defaults to null, so a caller that does not know the screen still reports
     * SCREEN_LOADING_FAILED; the second screen argument is always null here.
     */
    fun screenLoadingFailed(screen: EventScreen? = null) {
        RegistrationStat.trackScreenEvent(screen, null, TypeRegistrationItem.EventType.SCREEN_LOADING_FAILED)
    }

    fun showAuthPassword() {
        navigateScreen(EventScreen.AUTH_PASSWORD)
    }

    fun showOauthRegistrationPhone() {
        navigateScreen(EventScreen.OAUTH_REGISTRATION_PHONE)
    }

    /**
     * This and the other list-taking show methods below run navigateScreen inside runSafely, so
     * nothing is recorded while isTrackingEnabled is false; methods that call navigateScreen
     * directly, like showAuthPassword, skip that check.
     */
    fun emailPasswordFields(item: ArrayList<RegistrationFieldItem>){
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_EMAIL_PASSWORD, item)
        }
    }

    fun registrationPasswordAdd(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_PASSWORD_ADD, item)
        }
    }

    fun registrationPassword(
        item: ArrayList<RegistrationFieldItem>
    ) {
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_PASSWORD, item)
        }
    }

    fun infoAboutYourselfAdd(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_INFO_ABOUT_YOURSELF_ADD, item)
        }
    }

    fun infoAboutYourself(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_INFO_ABOUT_YOURSELF, item)
        }
    }

    fun showExistentAccount(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_EXISTENT_ACCOUNT, item)
        }
    }

    fun showExistentAccountNoPassword(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD, item)
        }
    }

    fun showBannedAccount(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.BANNED_ACCOUNT, item)
        }
    }

    fun showPassportRestore(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.PASSPORT_RESTORE, item)
        }
    }

    /**
     * The explicit null fields matches navigateScreen's default; the runSafely gate is what sets
     * it apart from the ungated show methods.
     */
    fun showContactingSupport() {
        runSafely {
            navigateScreen(EventScreen.CONTACTING_SUPPORT, null)
        }
    }

    fun smartLockSaveSuggest() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMART_LOCK_SAVE_SUGGEST)
    }

    fun smartLockSavingConfirmed() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMART_LOCK_SAVING_CONFIRMED)
    }

    fun smartLockSavingDeclined() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMART_LOCK_SAVING_DECLINED)
    }

    /**
     * Not wrapped in runSafely, so the tap reaches RegistrationStat whatever isTrackingEnabled
     * returns, while showAlertUnlinkPhoneNumber records the navigation.
     */
    fun alertUnlinkPhoneNumber() {
        RegistrationStat.trackScreenTap(EventScreen.ALERT_UNLINK_PHONE_NUMBER, null)
    }

    /**
     * Gated tap on the same screen that showPartialExpandEnterPassword navigates to.
     */
    fun partialExpandEnterPasswordTap() {
        runSafely {
            RegistrationStat.trackScreenTap(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
        }
    }

    fun verifyAgainTap() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.VERIFY_AGAIN_TAP)
    }

    fun verifyByAnotherWayTap() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.VERIFY_BY_ANOTHER_WAY_TAP)
    }

    fun showVkIdUserConfirmation() {
        navigateScreen(EventScreen.VKID_USER_CONFIRMATION)
    }

    fun partialExpandSuccess() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS)
    }

    fun showPartialExpandEnterPassword() {
        // Passes null fields explicitly but, unlike showPartialSilentExpandPassword, is not gated
        // by runSafely.
        navigateScreen(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
    }

    fun openAccount() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.OPEN_ACCOUNT)
    }

    /**
     * One of three reports for PARTIAL_SILENT_EXPAND_PASSWORD: this one records navigation,
     * partialSilentExpandPassword records a view and partialSilentExpandPasswordTap a tap, and all
     * three are gated by runSafely.
     */
    fun showPartialSilentExpandPassword() {
        runSafely {
            navigateScreen(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }

    fun partialSilentExpandPassword() {
        runSafely {
            RegistrationStat.trackScreenView(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }

    fun partialSilentExpandPasswordTap() {
        runSafely {
            RegistrationStat.trackScreenTap(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }

    fun showStartWithPhone() {
        navigateScreen(EventScreen.START_WITH_PHONE)
    }

    fun authStart() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.AUTH_START)
    }

    /**
     * Sends SILENT_AUTH_INFO_OBTAIN_ERROR as a plain event with no fields.
     */
    fun jalsaVelInfoObtainError() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SILENT_AUTH_INFO_OBTAIN_ERROR)
    }

    fun availableAuthWithoutPassword() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.AVAILABLE_AUTH_WITHOUT_PASSWORD)
    }

    fun selectAuthByPassword() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SELECT_AUTH_BY_PASSWORD)
    }

    fun selectAuthByPhone() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SELECT_AUTH_BY_PHONE)
    }

    fun oauthAskConfirmed() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.OAUTH_ASK_CONFIRMED)
    }

    fun tokenReloadFromAm() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.TOKEN_RELOAD_FROM_AM)
    }

    fun consentScreenTap() {
        runSafely{
            RegistrationStat.trackScreenTap(EventScreen.CONSENT_SCREEN, null)
        }
    }

    fun smartLockUseSuggest() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMART_LOCK_USE_SUGGEST)
    }

    fun smartLockUseAgreed() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMART_LOCK_USE_AGREED)
    }

    fun smartLockUseCanceled() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SMART_LOCK_USE_CANCELED)
    }

    fun selectCountry() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SELECT_COUNTRY)
    }

    /**
     * Builds a new one-element list on each call, putting countryName into a SELECT_COUNTRY_NAME
     * field; for example, "Chile" becomes that field's value.
     */
    fun selectCountryDone(countryName: String) {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SELECT_COUNTRY_DONE, arrayListOf(
            createRegistrationField(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryName)
        ))
    }

    /**
     * Carries the same SELECT_COUNTRY_NAME field as selectCountryDone, so the two reports differ
     * only by event type.
     */
    fun proceedOtherCountryCode(countryName: String) {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.PROCEED_OTHER_COUNTRY_CODE, arrayListOf(
            createRegistrationField(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryName)
        ))
    }

    fun inputNumberInteraction() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INPUT_NUMBER_INTERACTION)
    }

    fun inputCodeInteraction() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INPUT_CODE_INTERACTION)
    }

    fun showHaveAccountCredentials() {
        runSafely{
            navigateScreen(EventScreen.HAVE_ACCOUNT_CREDENTIALS, null)
        }
    }

    fun showPhoneChangeAccount() {
        navigateScreen(EventScreen.PHONE_CHANGE_ACCOUNT)
    }

    fun serviceLogout() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SERVICE_LOGOUT)
    }

    fun unifiedAccountAllServices() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.UNIFIED_ACCOUNT_ALL_SERVICES)
    }

    /**
     * Unlike most argument-free show methods, this navigation is gated by runSafely and uses
     * navigateScreen's default null fields.
     */
    fun showCaptcha() {
        runSafely {
            navigateScreen(EventScreen.CAPTCHA)
        }
    }

    /**
     * Gated by isFieldsTrackingEnabled rather than isTrackingEnabled, so the captcha field can be
     * recorded even when the runSafely screens are not. The single pair maps the CAPTCHA element
     * to a lambda that calls FieldStatBuilder.filledValue(isFilled), and buildFields turns the
     * pairs into the field list sent with a null target screen.
     */
    fun captchaFilled(isFilled: Boolean) {
        runIfSecondCheck {
            RegistrationStat.trackFields(
                EventScreen.CAPTCHA, null, FieldStatBuilder.buildFields(
                    listOf(TrackingElement.Registration.CAPTCHA to { FieldStatBuilder.filledValue(isFilled) })
                )
            )
        }
    }

    fun verificationBusyNumber() {
        runSafely {
            navigateScreen(EventScreen.VERIFICATION_BUSY_NUMBER, null)
        }
    }

    /**
     * The only tap in this object with a non-null second screen: it is recorded from
     * VERIFICATION_BUSY_NUMBER with NOWHERE_DIALOG, while verificationBusyNumber records the
     * navigation itself.
     */
    fun verificationBusyNumberDialog() {
        runSafely {
            RegistrationStat.trackScreenTap(EventScreen.VERIFICATION_BUSY_NUMBER, EventScreen.NOWHERE_DIALOG)
        }
    }

    fun verificationEnterNumber() {
        runSafely {
            navigateScreen(EventScreen.VERIFICATION_ENTER_NUMBER, null)
        }
    }

    /**
     * Navigation to CONSENT_SCREEN; consentScreenTap records taps on the same screen, and both are
     * gated.
     */
    fun showConsentScreen() {
        runSafely {
            navigateScreen(EventScreen.CONSENT_SCREEN, null)
        }
    }

    fun showVkMailCreate() {
        navigateScreen(EventScreen.VK_MAIL_CREATE)
    }

    fun vkMailCreated() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.VK_MAIL_CREATED)
    }

    fun vkMailSelected() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.VK_MAIL_SELECTED)
    }

    fun inputPhone() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INPUT_PHONE)
    }

    fun inputEmail() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.INPUT_EMAIL)
    }

    fun errorVkMailCreated() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ERROR_VK_MAIL_CREATED)
    }

    fun errorVkMailLogin() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ERROR_VK_MAIL_LOGIN)
    }

    fun emailRegDenied() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.EMAIL_REG_DENIED)
    }

    fun emailRegAllowed() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.EMAIL_REG_ALLOWED)
    }

    /**
     * LK_PASSWORD has three reports: this tap and lkPassword's view are gated by runSafely, but
     * showLkPassword below navigates without that gate and carries the caller's fields.
     */
    fun lkPasswordTap() {
        runSafely {
            RegistrationStat.trackScreenTap(EventScreen.LK_PASSWORD, null)
        }
    }

    fun lkPassword() {
        runSafely {
            RegistrationStat.trackScreenView(EventScreen.LK_PASSWORD, null)
        }
    }

    fun showLkPassword(item: ArrayList<RegistrationFieldItem>) {
        navigateScreen(EventScreen.LK_PASSWORD, item)
    }

    /**
     * Tap and view for REGISTRATION_EMAIL_PASSWORD, matching the navigation recorded by
     * emailPasswordFields; all three are gated.
     */
    fun emailPasswordTap() {
        runSafely {
            RegistrationStat.trackScreenTap(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
        }
    }

    fun emailPassword() {
        runSafely {
            RegistrationStat.trackScreenView(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
        }
    }

    fun showAlertPhoneSuccessVerification() {
        navigateScreen(EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION)
    }

    fun showAlertUnlinkPhoneNumber() {
        navigateScreen(EventScreen.ALERT_UNLINK_PHONE_NUMBER)
    }

    fun showAlertSuccessUnlinkPhoneNumber() {
        navigateScreen(EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER)
    }

    fun errorNumberLinked() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.ERROR_NUMBER_LINKED)
    }

    fun showVkcAccountLinkPassword() {
        navigateScreen(EventScreen.VKC_ACCOUNT_LINK_PASSWORD)
    }

    fun registrationStart() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.REGISTRATION_START)
    }

    fun registrationEmailNotFound() {
        RegistrationStat.trackEvent(TypeRegistrationItem.EventType.REGISTRATION_EMAIL_NOT_FOUND)
    }

    /**
     * Gated navigation that carries the caller's fields, like the other restore and
     * existent-account screens.
     */
    fun restoreAccount(item: ArrayList<RegistrationFieldItem>) {
        runSafely {
            navigateScreen(EventScreen.RESTORE_ACCOUNT, item)
        }
    }

    /** Whether the funnel reports anything. */
    val isEnabled: Boolean
        get() = RegistrationStat.isTrackingEnabled()

    /**
     * Forwards any event type with a non-null field list; sendEvent does the same but also accepts
     * null.
     */
    fun trackItemsEvent(eventType: TypeRegistrationItem.EventType, items: ArrayList<RegistrationFieldItem>) {
        RegistrationStat.trackEvent(eventType, items)
    }

    /** An event on [screen]; like every event, it carries no fields. */
    fun trackEvent(screen: EventScreen, fields: ArrayList<RegistrationFieldItem>?) {
        RegistrationStat.trackScreenEvent(screen, null, null)
    }

    /**
     * Expression body using all of navigateScreen's defaults: no fields, null current screen and
     * skipWhenReturningBack false.
     */
    fun trackScreen(screen: EventScreen) = navigateScreen(screen)

    fun trackScreenView(screen: EventScreen, fields: ArrayList<RegistrationFieldItem>?) {
        RegistrationStat.trackScreenView(screen, null)
    }

    /**
     * Records field values for a screen and passes screenTo, which may be null, and fields through
     * unchanged.
     */
    fun trackScreenItem(screen: EventScreen, screenTo: EventScreen?, fields: ArrayList<RegistrationFieldItem>?) {
        RegistrationStat.trackFields(screen, screenTo, fields)
    }

    /** The flow moved from [from] to [to]; the error finds no room in the event. */
    fun sendScreenTransition(
        from: EventScreen?,
        to: EventScreen,
        fields: ArrayList<RegistrationFieldItem>?,
        ignoreOnGoingBack: Boolean,
        error: TypeRegistrationItem.Error?,
    ) {
        // ignoreOnGoingBack is passed into the same trackNavigation slot that navigateScreen fills
        // from skipWhenReturningBack. Unlike navigateScreen, this call has no executeSafely
        // wrapper.
        RegistrationStat.trackNavigation(from, to, fields, ignoreOnGoingBack)
    }

    fun sendEvent(
        eventType: TypeRegistrationItem.EventType,
        event: ArrayList<RegistrationFieldItem>?
    ) {
        // A null list is passed on as is, unlike trackItemsEvent, whose list cannot be null.
        RegistrationStat.trackEvent(eventType, event)
    }

    // Runs the block only while screen tracking is enabled
    fun runSafely(block: () -> Unit) {
        // The flag is read inside executeSafely on every invocation and is never cached, so a
        // change to isTrackingEnabled takes effect on the next call; isEnabled reads the same
        // flag.
        ExecutionUtils.executeSafely {
            if (RegistrationStat.isTrackingEnabled()) {
                block.invoke()
            }
        }
    }

    // Runs the block only while field tracking is enabled
    fun runIfSecondCheck(block: () -> Unit) {
        // Differs from runSafely only in the flag it checks; captchaFilled uses it so that field
        // reports follow isFieldsTrackingEnabled.
        ExecutionUtils.executeSafely {
            if (RegistrationStat.isFieldsTrackingEnabled()) {
                block.invoke()
            }
        }
    }

    fun createRegistrationField(
        code: RegistrationFieldItem.Name,
        value: String
    ): RegistrationFieldItem {
        // Only code and value come from the caller; the two middle constructor arguments are
        // fixed, so every field built here differs only by name and value.
        return RegistrationFieldItem(code, "", "", value)
    }

    /**
     * The single navigation path for this object and its nested MultiAccountFunnel. Every call in
     * this object leaves current and skipWhenReturningBack at their defaults, null and false, so
     * only the target screen and fields vary.
     */
    fun navigateScreen(
        to: EventScreen,
        fields: ArrayList<RegistrationFieldItem>? = null,
        current: EventScreen? = null,
        skipWhenReturningBack: Boolean = false
    ){
        ExecutionUtils.executeSafely {
            RegistrationStat.trackNavigation(current, to, fields, skipWhenReturningBack)
        }
    }

    /**
     * Clears RegistrationStat first and then RegistrationElementsTracker, with no tracking-flag
     * check, so a new flow starts empty even when tracking is off.
     */
    fun resetFlow() {
        RegistrationStat.reset()
        RegistrationElementsTracker.clearAll()
    }

    /**
     * Nested object with no state that calls the outer object's navigateScreen unqualified.
     */
    object MultiAccountFunnel {

        fun showAddAccount(fromAccount: RegistrationFieldItem? = null) {
            // A null fromAccount makes the safe call return null, so the navigation carries no
            // fields; otherwise FieldStatBuilder.fieldsOf builds the fields from that one item.
            navigateScreen(
                EventScreen.MULTI_ACC_ADD_ACCOUNT,
                fromAccount?.let {
                    FieldStatBuilder.fieldsOf(it)
                }
            )
        }

        fun trackAddAccount(fromAccount: RegistrationFieldItem? = null) {
            // Builds the same optional fields as showAddAccount but records them as field values
            // with a null target screen instead of as navigation, and without any tracking-flag
            // gate.
            RegistrationStat.trackFields(
                EventScreen.MULTI_ACC_ADD_ACCOUNT,
                null,
                fromAccount?.let {
                    FieldStatBuilder.fieldsOf(it)
                }
            )
        }
    }

}
