package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class SchemeStatSak {
    /**
     * Gson writes these lowercase names, not the constant names.
     */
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

    enum class BaseOkResponse(private val value: Int ) {
        OK(1) ;

        class Serializer : JsonSerializer<BaseOkResponse> {
            override fun serialize(src: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                // Writes the integer code rather than the enum name, so OK becomes 1 in JSON. A
                // null source becomes JSON null.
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
        enum class Type {
            @SerializedName("type_action")
            TYPE_ACTION ;
        }
        interface Payload

        companion object {
            /**
             * The constructor is private, so this factory is the only way to derive the type tag
             * from the payload.
             */
            fun create(
                 id: Int,
                 timestamp: String,
                 screen: EventScreen,
                 prevEventId: Int,
                 prevNavId: Int,
                payload: Payload
            ): EventProductMain {
                val key1  = payload
                val type : Type
                // Only a TypeAction payload is accepted, and it sets type to TYPE_ACTION, so type
                // and typeAction can never disagree. Any other Payload throws
                // IllegalArgumentException.
                val typeAction = when(key1) {
                    is TypeAction -> {
                        type = Type.TYPE_ACTION
                        key1 }else -> throw java.lang.IllegalArgumentException("payload must be one of (TypeAction)")
                    }
                return EventProductMain(id, timestamp, screen, prevEventId, prevNavId, type, typeAction)
            }
        }
    }
}
