package com.vk.auth.screendata

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * What a verification screen checks: the phone (or, for [Email], the address) and the validation
 * session id. Once the validate-phone request answers, its sid and result are stored here, so the
 * screens opened after it read them.
 */
open class VerificationScreenData(
    val phone: String?,
    sid: String,
    private val phoneMask: String = "",
    private val verificationFlag: Boolean = false,
) : Serializer.StreamParcelableAdapter() {

    var sid: String = sid
        private set

    private var validationResult: VkAuthValidatePhoneResult? = null

    fun getPhoneMask(): String = phoneMask

    fun getVerificationFlag(): Boolean = verificationFlag

    fun getValidatePhoneResult(): VkAuthValidatePhoneResult? = validationResult

    fun updateSid(sid: String) {
        this.sid = sid
    }

    fun updateValidationResult(result: VkAuthValidatePhoneResult) {
        validationResult = result
    }

    /**
     * Write order must match the read order in [readFields]: phone, sid, mask, flag, then the
     * validate-phone result (a presence flag, then its sid, mask and type).
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(phone)
        s.writeString(sid)
        s.writeString(phoneMask)
        s.writeBoolean(verificationFlag)
        val result = validationResult
        s.writeBoolean(result != null)
        if (result != null) {
            s.writeString(result.sid)
            s.writeString(result.phoneMask)
            s.writeEnum(result.validationType)
            s.writeString(result.deviceName)
        }
    }

    /** Email verification: [email] is filled in once the user has typed it. */
    class Email(
        var email: String,
        sid: String,
    ) : VerificationScreenData(null, sid) {

        override fun serializeTo(s: Serializer) {
            s.writeString(email)
            super.serializeTo(s)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Email> = object : Serializer.Creator<Email> {
                override fun createFromSerializer(serializer: Serializer): Email {
                    val email = serializer.readString()!!
                    return readFields(serializer) { _, sid, _, _ -> Email(email, sid) }
                }

                override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VerificationScreenData> = object : Serializer.Creator<VerificationScreenData> {
            override fun createFromSerializer(serializer: Serializer): VerificationScreenData =
                readFields(serializer) { phone, sid, mask, flag -> VerificationScreenData(phone, sid, mask, flag) }

            override fun newArray(size: Int): Array<VerificationScreenData?> = arrayOfNulls(size)
        }

        private fun <T : VerificationScreenData> readFields(
            serializer: Serializer,
            create: (phone: String?, sid: String, phoneMask: String, verificationFlag: Boolean) -> T
        ): T {
            val data = create(
                serializer.readString(),
                serializer.readString()!!,
                serializer.readString().orEmpty(),
                serializer.readBoolean()
            )
            if (serializer.readBoolean()) {
                data.updateValidationResult(
                    VkAuthValidatePhoneResult(
                        serializer.readString()!!,
                        serializer.readString().orEmpty(),
                        serializer.readEnum<VkAuthValidatePhoneResult.ValidationType>()!!,
                        deviceName = serializer.readString()
                    )
                )
            }
            return data
        }
    }
}
