/*
 * Supplies the working IdentityApi by returning an anonymous implementation whose methods hold no
 * logic of their own. Each method passes itself and its arguments straight to the matching builder
 * in IdentityApi.IdentityApiRequests and returns that builder's ApiCall unchanged. Nothing is
 * cached or shared between calls, so the behaviour of every identity request is defined by the
 * builders, not here.
 */
package app.identity

import com.vk.api.generated.base.dto.BaseCreateResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.identity.dto.IdentityAddAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddressResponseDto
import com.vk.api.generated.identity.dto.IdentityEditAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityGetCardResponseDto
import com.vk.api.generated.identity.dto.IdentityGetLabelsTypeDto
import com.vk.api.generated.identity.dto.IdentityLabelDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.common.api.generated.ApiCall

/**
 * Single entry point for obtaining an IdentityApi instance.
 */
object IdentityApiProvider {

    /**
     * Each call evaluates the object expression again and returns a new, stateless implementation.
     * Instances are interchangeable.
     */
    fun create(): IdentityApi {
        return object : IdentityApi {
            /**
             * Overrides leave out default values because Kotlin forbids them on overriding
             * functions. Callers still get the interface's null defaults for postalCode, labelId
             * and labelName.
             */
            override fun editAddress(
                addressId: Int,
                countryId: Int,
                cityId: Int,
                specifiedAddress: String,
                postalCode: String?,
                labelId: IdentityEditAddressLabelIdDto?,
                labelName: String?,
            ): ApiCall<IdentityAddressResponseDto?> =
                IdentityApi.IdentityApiRequests.buildEditAddressRequest(this, addressId, countryId,
                    cityId, specifiedAddress, postalCode, labelId, labelName)

            override fun addAddress(
                countryId: Int,
                cityId: Int,
                specifiedAddress: String,
                postalCode: String?,
                labelId: IdentityAddAddressLabelIdDto?,
                labelName: String?,
            ): ApiCall<IdentityAddressResponseDto?> =
                IdentityApi.IdentityApiRequests.buildAddAddressRequest(this, countryId, cityId,
                    specifiedAddress, postalCode, labelId, labelName)

            /**
             * Passes this as the api argument, following the same pattern as every other
             * forwarding method here.
             */
            override fun deleteAddress(addressId: Int): ApiCall<BaseOkResponseDto?> =
                IdentityApi.IdentityApiRequests.buildDeleteAddressRequest(this, addressId)

            override fun editEmail(
                emailId: Int,
                email: String,
                labelId: IdentityEditEmailLabelIdDto?,
                labelName: String?,
            ): ApiCall<BaseOkResponseDto?> =
                IdentityApi.IdentityApiRequests.buildEditEmailRequest(this, emailId, email, labelId,
                    labelName)

            override fun deleteEmail(emailId: Int): ApiCall<BaseOkResponseDto?> =
                IdentityApi.IdentityApiRequests.buildDeleteEmailRequest(this, emailId)

            override fun addEmail(
                email: String,
                labelId: IdentityAddEmailLabelIdDto?,
                labelName: String?,
            ): ApiCall<BaseCreateResponseDto?> =
                IdentityApi.IdentityApiRequests.buildAddEmailRequest(this, email, labelId, labelName)

            override fun editPhone(
                phoneId: Int,
                phoneNumber: String,
                labelId: IdentityEditPhoneLabelIdDto?,
                labelName: String?,
            ): ApiCall<IdentityPhoneResponseDto?> =
                IdentityApi.IdentityApiRequests.buildEditPhoneRequest(this, phoneId, phoneNumber,
                    labelId, labelName)

            override fun addPhone(
                phoneNumber: String,
                labelId: IdentityAddPhoneLabelIdDto?,
                labelName: String?,
            ): ApiCall<IdentityPhoneResponseDto?> =
                IdentityApi.IdentityApiRequests.buildAddPhoneRequest(this, phoneNumber, labelId,
                    labelName)

            override fun deletePhone(phoneId: Int): ApiCall<BaseOkResponseDto?> =
                IdentityApi.IdentityApiRequests.buildDeletePhoneRequest(this, phoneId)

            /**
             * The backticked `type` parameter is forwarded unchanged, and a null value leads the
             * builder to omit the type parameter.
             */
            override fun getLabels(`type`: IdentityGetLabelsTypeDto?): ApiCall<List<IdentityLabelDto?>?> =
                IdentityApi.IdentityApiRequests.buildGetLabelsRequest(this, `type`)

            override fun getCard(): ApiCall<IdentityGetCardResponseDto?> =
                IdentityApi.IdentityApiRequests.buildGetCardRequest(this)
        }
    }
}
