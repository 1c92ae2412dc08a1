/*
 * Describes stat events as Kotlin types that Gson turns into JSON, all nested in one holder class.
 * A caller first builds an inner payload, such as a TypeRegistrationItem or a
 * TypeSakSessionsEventItem. It passes that payload to TypeAction.create, which stores it in one
 * matching field and sets a type tag. Then it passes the result to EventProductMain.create with
 * the id, timestamp, screen and previous ids, which tags the event as type_action. Both wrappers
 * have private constructors, so they must be built in that inner-to-outer order through create.
 * Enum constants carry @SerializedName, so Gson writes and reads their lowercase wire names,
 * except BaseOkResponse, which its own serializer writes as a number.
 */
package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Serves only as a namespace: it declares no fields or methods of its own, only the nested schema
 * types below.
 */
class SchemeStatSak {
    enum class ErrorView {
        @SerializedName("input")
        INPUT ,

        @SerializedName("alert")
        ALERT ,

        @SerializedName("fullscreen")
        FULLSCREEN ,

        @SerializedName("modalcard")
        MODALCARD ;
    }

    /**
     * Screen of the sign-in flow an event happened on; Gson writes the lowercase names.
     */
    enum class EventScreen {
        @SerializedName("alert_phone_success_verification")
        ALERT_PHONE_SUCCESS_VERIFICATION,
        @SerializedName("alert_success_unlink_phone_number")
        ALERT_SUCCESS_UNLINK_PHONE_NUMBER,
        @SerializedName("alert_unlink_phone_number")
        ALERT_UNLINK_PHONE_NUMBER,
        @SerializedName("authorization_phone")
        AUTHORIZATION_PHONE,
        @SerializedName("auth_password")
        AUTH_PASSWORD,
        @SerializedName("auth_qr_code")
        AUTH_QR_CODE,
        @SerializedName("banned_account")
        BANNED_ACCOUNT,
        @SerializedName("captcha")
        CAPTCHA,
        @SerializedName("connect_accounts_vkid_oauth_start")
        CONNECT_ACCOUNTS_VKID_OAUTH_START,
        @SerializedName("connect_accounts_vkid_oauth_success")
        CONNECT_ACCOUNTS_VKID_OAUTH_SUCCESS,
        @SerializedName("consent_screen")
        CONSENT_SCREEN,
        @SerializedName("contacting_support")
        CONTACTING_SUPPORT,
        @SerializedName("ecosystem_navigation")
        ECOSYSTEM_NAVIGATION,
        @SerializedName("ecosystem_navigation_account_view")
        ECOSYSTEM_NAVIGATION_ACCOUNT_VIEW,
        @SerializedName("fast_silent_auth_error")
        FAST_SILENT_AUTH_ERROR,
        @SerializedName("have_account_credentials")
        HAVE_ACCOUNT_CREDENTIALS,
        @SerializedName("have_account_support")
        HAVE_ACCOUNT_SUPPORT,
        @SerializedName("lk_password")
        LK_PASSWORD,
        @SerializedName("multi_acc_add_account")
        MULTI_ACC_ADD_ACCOUNT,
        @SerializedName("nowhere")
        NOWHERE,
        @SerializedName("nowhere_dialog")
        NOWHERE_DIALOG,
        @SerializedName("oauth_activated_success")
        OAUTH_ACTIVATED_SUCCESS,
        @SerializedName("oauth_esia")
        OAUTH_ESIA,
        @SerializedName("oauth_linked_to_another_vkid")
        OAUTH_LINKED_TO_ANOTHER_VKID,
        @SerializedName("oauth_mail")
        OAUTH_MAIL,
        @SerializedName("oauth_not_verified")
        OAUTH_NOT_VERIFIED,
        @SerializedName("oauth_ok")
        OAUTH_OK,
        @SerializedName("oauth_registration_phone")
        OAUTH_REGISTRATION_PHONE,
        @SerializedName("onboarding_verification")
        ONBOARDING_VERIFICATION,
        @SerializedName("partial_expand_enter_password")
        PARTIAL_EXPAND_ENTER_PASSWORD,
        @SerializedName("partial_expand_have_account")
        PARTIAL_EXPAND_HAVE_ACCOUNT,
        @SerializedName("partial_silent_expand_password")
        PARTIAL_SILENT_EXPAND_PASSWORD,
        @SerializedName("passport_restore")
        PASSPORT_RESTORE,
        @SerializedName("phone_change_account")
        PHONE_CHANGE_ACCOUNT,
        @SerializedName("registration_email_password")
        REGISTRATION_EMAIL_PASSWORD,
        @SerializedName("registration_existent_account")
        REGISTRATION_EXISTENT_ACCOUNT,
        @SerializedName("registration_existent_account_no_password")
        REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD,
        @SerializedName("registration_info_about_yourself")
        REGISTRATION_INFO_ABOUT_YOURSELF,
        @SerializedName("registration_info_about_yourself_add")
        REGISTRATION_INFO_ABOUT_YOURSELF_ADD,
        @SerializedName("registration_password")
        REGISTRATION_PASSWORD,
        @SerializedName("registration_password_add")
        REGISTRATION_PASSWORD_ADD,
        @SerializedName("registration_phone")
        REGISTRATION_PHONE,
        @SerializedName("request_synchronize_data_vkid_oauth")
        REQUEST_SYNCHRONIZE_DATA_VKID_OAUTH,
        @SerializedName("restore_account")
        RESTORE_ACCOUNT,
        @SerializedName("silent_auth")
        SILENT_AUTH,
        @SerializedName("silent_auth_migration")
        SILENT_AUTH_MIGRATION,
        @SerializedName("start")
        START,
        @SerializedName("start_proceed_as")
        START_PROCEED_AS,
        @SerializedName("start_with_phone")
        START_WITH_PHONE,
        @SerializedName("verification_ask_number")
        VERIFICATION_ASK_NUMBER,
        @SerializedName("verification_busy_number")
        VERIFICATION_BUSY_NUMBER,
        @SerializedName("verification_enter_number")
        VERIFICATION_ENTER_NUMBER,
        @SerializedName("verification_error_connection")
        VERIFICATION_ERROR_CONNECTION,
        @SerializedName("verification_phone_verify")
        VERIFICATION_PHONE_VERIFY,
        @SerializedName("vkc_account_link_password")
        VKC_ACCOUNT_LINK_PASSWORD,
        @SerializedName("vkid_user_confirmation")
        VKID_USER_CONFIRMATION,
        @SerializedName("vk_mail_create")
        VK_MAIL_CREATE;
    }

    /**
     * Unlike the other enums, this one is meant to go to JSON as a number taken from value, so OK
     * becomes 1 rather than "OK"; the private value is read only by the nested Serializer.
     */
    enum class BaseOkResponse(private val value: Int ) {
        OK(1) ;

        /**
         * Takes effect only once registered for BaseOkResponse on a GsonBuilder; without that,
         * Gson's default enum handling writes the constant's name instead of the number.
         */
        class Serializer : JsonSerializer<BaseOkResponse> {
            /**
             * Here Type is java.lang.reflect.Type from the import, not the nested Type enums of
             * EventProductMain or TypeAction, because this class sits outside both of them.
             */
            override fun serialize(src: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                // A non-null constant becomes a JSON number from its value (OK gives 1); a null
                // source becomes JSON null, so the method never returns a Kotlin null.
                return if(src != null) JsonPrimitive(src.value) else JsonNull.INSTANCE
            }
        }
    }

    /**
     * @param id ID объекта события
     * @param timestamp Timestamp того события, которое привело к совершению действий, описанных объектом type_action
     * @param prevEventId ID предыдущего объекта события
     * @param type Тип объекта события
     * @param typeAction type_action При type = type_action
     */
    data class EventProductMain private constructor(
        @SerializedName("id")
        val id: Int,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("screen")
        private val screen: EventScreen,
        @SerializedName("prev_event_id")
        private val prevEventId: Int,
        @SerializedName("prev_nav_id")
        private val prevNavId: Int,
        @SerializedName("type")
        private val type: Type,
        @SerializedName("type_action")
        private val typeAction: TypeAction?

    )     {
        /**
         * Has a single constant, and create always assigns it, so every built EventProductMain
         * carries type "type_action". Inside EventProductMain this nested name hides
         * java.lang.reflect.Type.
         */
        enum class Type {
            @SerializedName("type_action")
            TYPE_ACTION ;
        }
        /**
         * Marker for what may fill an event. TypeAction implements it, and create accepts only a
         * TypeAction, even though the parameter is typed as this interface.
         */
        interface Payload

        companion object {
            /**
             * The only way to build an event, because the constructor is private. Screen,
             * prevEventId and prevNavId pass through unchanged. Only the payload decides the type
             * tag and the typeAction field.
             */
            fun create(
                 id: Int,
                 timestamp: String,
                 screen: EventScreen,
                 prevEventId: Int,
                 prevNavId: Int,
                payload: Payload
            ): EventProductMain {
                // The when needs both branches: val type is assigned only in the TypeAction
                // branch, and Kotlin accepts it as definitely assigned because the else branch
                // throws. A new payload kind needs its own branch that both sets type and yields
                // the value.
                val key1  = payload
                val type : Type
                val typeAction = when(key1) {
                    is TypeAction -> {
                        type = Type.TYPE_ACTION
                        // The TypeAction branch yields key1 itself, smart-cast to TypeAction,
                        // which becomes typeAction. Any other Payload implementation, or a Payload
                        // that is not a TypeAction, ends here with IllegalArgumentException before
                        // any event exists.
                        key1 }else -> throw java.lang.IllegalArgumentException("payload must be one of (TypeAction)")
                    }
                // Example: create(1, ts, EventScreen.START, 0, 0,
                // TypeAction.create(TypeRegistrationItem(TypeRegistrationItem.EventType.AUTH_START)))
                // yields type TYPE_ACTION and that action as typeAction. Gson then writes
                // "type":"type_action" next to "type_action":{...}.
                return EventProductMain(id, timestamp, screen, prevEventId, prevNavId, type, typeAction)
            }
        }
    }

    /**
     * A step of the sign-in or registration flow. Callers name the step through [eventType].
     */
    data class TypeRegistrationItem(
        @SerializedName("event_type")
        val eventType: EventType? = null,
        @SerializedName("error")
        val error: Error? = null
    ) : TypeAction.Payload {
        enum class EventType {
            @SerializedName("access_token_provided")
            ACCESS_TOKEN_PROVIDED,
            @SerializedName("account_was_added_to_multiacc_with_auth")
            ACCOUNT_WAS_ADDED_TO_MULTIACC_WITH_AUTH,
            @SerializedName("alert_no_available_factors")
            ALERT_NO_AVAILABLE_FACTORS,
            @SerializedName("alert_sms_already_send")
            ALERT_SMS_ALREADY_SEND,
            @SerializedName("alert_something_went_wrong")
            ALERT_SOMETHING_WENT_WRONG,
            @SerializedName("alert_verification_code_error")
            ALERT_VERIFICATION_CODE_ERROR,
            @SerializedName("auth_by_button")
            AUTH_BY_BUTTON,
            @SerializedName("auth_by_ecosystem_push")
            AUTH_BY_ECOSYSTEM_PUSH,
            @SerializedName("auth_by_email")
            AUTH_BY_EMAIL,
            @SerializedName("auth_by_login")
            AUTH_BY_LOGIN,
            @SerializedName("auth_by_oauth")
            AUTH_BY_OAUTH,
            @SerializedName("auth_by_phone")
            AUTH_BY_PHONE,
            @SerializedName("auth_by_qr_code")
            AUTH_BY_QR_CODE,
            @SerializedName("auth_by_unknown")
            AUTH_BY_UNKNOWN,
            @SerializedName("auth_cancel_tap")
            AUTH_CANCEL_TAP,
            @SerializedName("auth_fast_silent")
            AUTH_FAST_SILENT,
            @SerializedName("auth_qr_code_start")
            AUTH_QR_CODE_START,
            @SerializedName("auth_silent")
            AUTH_SILENT,
            @SerializedName("auth_start")
            AUTH_START,
            @SerializedName("auth_subprofile")
            AUTH_SUBPROFILE,
            @SerializedName("available_auth_without_password")
            AVAILABLE_AUTH_WITHOUT_PASSWORD,
            @SerializedName("captcha_success")
            CAPTCHA_SUCCESS,
            @SerializedName("choose_another_way")
            CHOOSE_ANOTHER_WAY,
            @SerializedName("common_server_error")
            COMMON_SERVER_ERROR,
            @SerializedName("continue_verification_tap")
            CONTINUE_VERIFICATION_TAP,
            @SerializedName("email_reg_allowed")
            EMAIL_REG_ALLOWED,
            @SerializedName("email_reg_denied")
            EMAIL_REG_DENIED,
            @SerializedName("error_number_linked")
            ERROR_NUMBER_LINKED,
            @SerializedName("error_vk_mail_created")
            ERROR_VK_MAIL_CREATED,
            @SerializedName("error_vk_mail_login")
            ERROR_VK_MAIL_LOGIN,
            @SerializedName("existing_phone_number")
            EXISTING_PHONE_NUMBER,
            @SerializedName("fast_silent_token_provided_authorization")
            FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION,
            @SerializedName("incorrect_name")
            INCORRECT_NAME,
            @SerializedName("incorrect_otp_code")
            INCORRECT_OTP_CODE,
            @SerializedName("incorrect_password")
            INCORRECT_PASSWORD,
            @SerializedName("incorrect_phone_number")
            INCORRECT_PHONE_NUMBER,
            @SerializedName("input_code_interaction")
            INPUT_CODE_INTERACTION,
            @SerializedName("input_email")
            INPUT_EMAIL,
            @SerializedName("input_number_interaction")
            INPUT_NUMBER_INTERACTION,
            @SerializedName("input_phone")
            INPUT_PHONE,
            @SerializedName("no_user_account_tap")
            NO_USER_ACCOUNT_TAP,
            @SerializedName("oauth_ask_confirmed")
            OAUTH_ASK_CONFIRMED,
            @SerializedName("oauth_button_show")
            OAUTH_BUTTON_SHOW,
            @SerializedName("oauth_hidden")
            OAUTH_HIDDEN,
            @SerializedName("open_account")
            OPEN_ACCOUNT,
            @SerializedName("partial_expand_success")
            PARTIAL_EXPAND_SUCCESS,
            @SerializedName("phone_success_verification")
            PHONE_SUCCESS_VERIFICATION,
            @SerializedName("proceed_other_country_code")
            PROCEED_OTHER_COUNTRY_CODE,
            @SerializedName("qr_code_expired")
            QR_CODE_EXPIRED,
            @SerializedName("registration")
            REGISTRATION,
            @SerializedName("registration_email_not_found")
            REGISTRATION_EMAIL_NOT_FOUND,
            @SerializedName("registration_start")
            REGISTRATION_START,
            @SerializedName("resend_sms_code_failed")
            RESEND_SMS_CODE_FAILED,
            @SerializedName("sber_new_number")
            SBER_NEW_NUMBER,
            @SerializedName("screen_loading_failed")
            SCREEN_LOADING_FAILED,
            @SerializedName("screen_proceed")
            SCREEN_PROCEED,
            @SerializedName("screen_return")
            SCREEN_RETURN,
            @SerializedName("select_auth_by_password")
            SELECT_AUTH_BY_PASSWORD,
            @SerializedName("select_auth_by_phone")
            SELECT_AUTH_BY_PHONE,
            @SerializedName("select_country")
            SELECT_COUNTRY,
            @SerializedName("select_country_done")
            SELECT_COUNTRY_DONE,
            @SerializedName("send_sms_code_failed")
            SEND_SMS_CODE_FAILED,
            @SerializedName("service_logout")
            SERVICE_LOGOUT,
            @SerializedName("sex_detected")
            SEX_DETECTED,
            @SerializedName("silent_auth_info_obtain_error")
            SILENT_AUTH_INFO_OBTAIN_ERROR,
            @SerializedName("silent_token_provided_authorization")
            SILENT_TOKEN_PROVIDED_AUTHORIZATION,
            @SerializedName("silent_token_provided_registration")
            SILENT_TOKEN_PROVIDED_REGISTRATION,
            @SerializedName("smart_lock_save_suggest")
            SMART_LOCK_SAVE_SUGGEST,
            @SerializedName("smart_lock_saving_confirmed")
            SMART_LOCK_SAVING_CONFIRMED,
            @SerializedName("smart_lock_saving_declined")
            SMART_LOCK_SAVING_DECLINED,
            @SerializedName("smart_lock_use_agreed")
            SMART_LOCK_USE_AGREED,
            @SerializedName("smart_lock_use_canceled")
            SMART_LOCK_USE_CANCELED,
            @SerializedName("smart_lock_use_suggest")
            SMART_LOCK_USE_SUGGEST,
            @SerializedName("sms_code_detected")
            SMS_CODE_DETECTED,
            @SerializedName("switch_from_account")
            SWITCH_FROM_ACCOUNT,
            @SerializedName("switch_to_account")
            SWITCH_TO_ACCOUNT,
            @SerializedName("tinkoff_new_number")
            TINKOFF_NEW_NUMBER,
            @SerializedName("token_reload_from_am")
            TOKEN_RELOAD_FROM_AM,
            @SerializedName("try_again")
            TRY_AGAIN,
            @SerializedName("unified_account_all_services")
            UNIFIED_ACCOUNT_ALL_SERVICES,
            @SerializedName("verify_again_tap")
            VERIFY_AGAIN_TAP,
            @SerializedName("verify_by_another_way_tap")
            VERIFY_BY_ANOTHER_WAY_TAP,
            @SerializedName("vk_mail_created")
            VK_MAIL_CREATED,
            @SerializedName("vk_mail_selected")
            VK_MAIL_SELECTED,
            @SerializedName("yandex_new_number")
            YANDEX_NEW_NUMBER;
        }

        /** Error a step ended with. */
        enum class Error
    }

    /**
     * An action payload. The constructor is private, so create is the only way to derive the type
     * tag from the payload; any other payload class throws IllegalArgumentException.
     */
    data class TypeAction private constructor(
        @SerializedName("type")
        private val type: Type,
        @SerializedName("type_registration_item")
        private val typeRegistrationItem: TypeRegistrationItem? = null,
        @SerializedName("type_sak_sessions_event_item")
        private val typeSakSessionsEventItem: TypeSakSessionsEventItem? = null,
        @SerializedName("type_sak_event_item")
        private val typeSakEventItem: StatSakEvent? = null,
        @SerializedName("type_item")
        private val typeItem: TypeItem? = null
    ) : EventProductMain.Payload {
        /**
         * Tags which payload field is filled. Each constant's wire name equals the JSON key of the
         * field it pairs with, for example "type_registration_item" for typeRegistrationItem, so a
         * reader can look up the payload by the tag's value.
         */
        enum class Type {
            @SerializedName("type_registration_item")
            TYPE_REGISTRATION_ITEM,
            @SerializedName("type_sak_sessions_event_item")
            TYPE_SAK_SESSIONS_EVENT_ITEM,
            @SerializedName("type_sak_event_item")
            TYPE_SAK_EVENT_ITEM,
            @SerializedName("type_item")
            TYPE_ITEM;
        }

        /**
         * Implemented by TypeRegistrationItem and TypeSakSessionsEventItem among the shown types.
         * Accepting an interface lets create take any payload kind, and the kind is then checked
         * at run time in create.
         */
        interface Payload

        companion object {
            /**
             * Fills exactly one of the four payload fields and leaves the other three at their
             * null defaults, so with Gson's default settings, which skip null fields, only the
             * matching key appears next to "type". Example: a TypeSakSessionsEventItem yields type
             * TYPE_SAK_SESSIONS_EVENT_ITEM and only "type_sak_sessions_event_item" set. The
             * is-checks run in order, so a payload matching more than one class takes the first
             * branch.
             */
            fun create(payload: Payload): TypeAction {
                return when (payload) {
                    is TypeRegistrationItem -> TypeAction(Type.TYPE_REGISTRATION_ITEM, typeRegistrationItem = payload)
                    is TypeSakSessionsEventItem -> TypeAction(Type.TYPE_SAK_SESSIONS_EVENT_ITEM, typeSakSessionsEventItem = payload)
                    is StatSakEvent -> TypeAction(Type.TYPE_SAK_EVENT_ITEM, typeSakEventItem = payload)
                    is TypeItem -> TypeAction(Type.TYPE_ITEM, typeItem = payload)
                    else -> throw IllegalArgumentException("payload must be one of (TypeRegistrationItem, TypeSakSessionsEventItem, StatSakEvent, TypeItem)")
                }
            }
        }
    }

    /**
     * A step of a session of the app's SDK, with the SDK version, the app it runs in, whether this
     * is the install's first session, and the user and device.
     */
    data class TypeSakSessionsEventItem(
        @SerializedName("step")
        val step: Step,
        @SerializedName("sak_version")
        val sakVersion: String,
        @SerializedName("mobile_app_package")
        val mobileAppPackage: String,
        @SerializedName("mobile_app_id")
        val mobileAppId: Int,
        @SerializedName("is_first_session")
        val isFirstSession: Boolean,
        @SerializedName("user_id")
        val userId: Long,
        @SerializedName("device_id")
        val deviceId: String
    ) : TypeAction.Payload {
        /**
         * Marks whether the item opens or closes a session; Gson writes "start_session" or
         * "complete_session" into "step".
         */
        enum class Step {
            @SerializedName("start_session")
            START_SESSION,
            @SerializedName("complete_session")
            COMPLETE_SESSION;
        }
    }

    /**
     * A field of the sign-in or registration form reported with an event: which field, and its
     * value (the two middle values, before and after an edit, may be left empty).
     */
    data class RegistrationFieldItem(
        @SerializedName("name")
        val name: Name,
        @SerializedName("value_old")
        val valueOld: String? = null,
        @SerializedName("value_new")
        val valueNew: String? = null,
        @SerializedName("value")
        val value: String? = null
    ) {
        enum class Name {
            @SerializedName("accounts_cnt")
            ACCOUNTS_CNT,
            @SerializedName("can_skip_auth")
            CAN_SKIP_AUTH,
            @SerializedName("oauth_name")
            OAUTH_NAME,
            @SerializedName("oauth_service")
            OAUTH_SERVICE,
            @SerializedName("select_country_name")
            SELECT_COUNTRY_NAME,
            @SerializedName("verification_flow")
            VERIFICATION_FLOW,
            @SerializedName("verification_type")
            VERIFICATION_TYPE;
        }
    }

    /**
     * An item of the account switcher's navigation that an event is about.
     */
    enum class EcosystemNavigationItem {
        @SerializedName("avatar")
        AVATAR,
        @SerializedName("vkid_lk")
        VKID_LK,
        @SerializedName("switcher")
        SWITCHER,
        @SerializedName("logout")
        LOGOUT;
    }

    /**
     * A navigation item shown in the account switcher, with the side it leads to.
     */
    data class EcosystemNavigationOptionItem(
        @SerializedName("type_vkid_ecosystem_navigation_item")
        val type_vkid_ecosystem_navigation_item: EcosystemNavigationItem,
        @SerializedName("type_vkid_ecosystem_navigation_item_value")
        val type_vkid_ecosystem_navigation_item_value: Values
    ) {
        /**
         * The side a navigation item leads to, written as "ecosystem", "multiaccount" or "vk" in
         * "type_vkid_ecosystem_navigation_item_value". Both fields of this class are non-null, so
         * Kotlin callers must supply an item and a value.
         */
        enum class Values {
            @SerializedName("ecosystem")
            ECOSYSTEM,
            @SerializedName("multiaccount")
            MULTIACCOUNT,
            @SerializedName("vk")
            VK;
        }
    }

    /**
     * An event of the account switcher's navigation.
     */
    data class TypeVkidEcosystemNavigationItem(
        @SerializedName("event")
        val event: Event
    ) {
        enum class Event {
            @SerializedName("open")
            OPEN,
            @SerializedName("close")
            CLOSE,
            @SerializedName("tap")
            TAP,
            @SerializedName("switch_account_tap")
            SWITCH_ACCOUNT_TAP,
            @SerializedName("multiacc_add_another_account_tap")
            MULTIACC_ADD_ANOTHER_ACCOUNT_TAP,
            @SerializedName("multiacc_drop_account_tap")
            MULTIACC_DROP_ACCOUNT_TAP,
            @SerializedName("logout")
            LOGOUT,
            @SerializedName("security_recommendation_show")
            SECURITY_RECOMMENDATION_SHOW,
            @SerializedName("error_api")
            ERROR_API,
            @SerializedName("error_switcher")
            ERROR_SWITCHER;
        }
    }
}
