package com.vk.auth.screendata

import android.content.Context
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * What the libverify screen checks: the [phone], the validation session [sid] and the flow the
 * check belongs to.
 */
sealed class LibverifyScreenData(
    val phone: String,
    val sid: String,
    val checkPresenterInfo: CheckPresenterInfo,
) : Serializer.StreamParcelableAdapter() {

    /**
     * The phone check of a sign-in: only the masked phone is known, and the sign-in form flags
     * travel with it.
     */
    class Auth(
        val maskedPhone: String,
        sid: String,
        val isSwitchLoginForm: Boolean,
        val isSupportSaveToken: Boolean,
        val isRestrictedLibverify: Boolean,
    ) : LibverifyScreenData(maskedPhone, sid, CheckPresenterInfo.Validation(phone = null, isAuth = true)) {

        override fun serializeTo(s: Serializer) {
            s.writeString(maskedPhone)
            s.writeString(sid)
            s.writeBoolean(isSwitchLoginForm)
            s.writeBoolean(isSupportSaveToken)
            s.writeBoolean(isRestrictedLibverify)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Auth> = object : Serializer.Creator<Auth> {
                override fun createFromSerializer(s: Serializer): Auth = Auth(
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readBoolean(),
                    s.readBoolean(),
                    s.readBoolean()
                )

                override fun newArray(size: Int): Array<Auth?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /** The screen of the sign-in phone check that the validate-phone answer [phone] started. */
        @Suppress("UNUSED_PARAMETER")
        fun create(
            context: Context,
            sid: String,
            phone: VkAuthValidatePhoneResult,
            isSwitchLoginForm: Boolean,
            isSupportSaveToken: Boolean,
            isRestrictedLibverify: Boolean,
        ): LibverifyScreenData = Auth(phone.phoneMask, sid, isSwitchLoginForm, isSupportSaveToken, isRestrictedLibverify)
    }
}
