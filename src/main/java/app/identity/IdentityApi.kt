/*
 * Maps each identity operation (addresses, emails, phone numbers, labels and the card) to a named
 * remote method call that is built lazily and parsed from JSON. Callers go through the IdentityApi
 * interface, and an implementation forwards each method to the matching builder in
 * IdentityApiRequests. Each builder creates an ApiRequest with a fixed method name and puts the
 * caller's arguments in as named parameters. It also attaches a parser that Gson uses to unwrap
 * the ApiResponse envelope into the declared DTO. The builders keep no state of their own, so they
 * can be called in any order and any number of times.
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
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken
import stream.JsonSource

/**
 * Contract for the identity calls: each method returns an ApiCall that describes the request and
 * does not run it. Default values for the optional parameters are declared only here.
 * Implementations inherit them because Kotlin does not let overrides declare defaults of their
 * own.
 */
interface IdentityApi {

    /**
     * Edit user address
     * @param addressId Address ID. (required)
     * @param countryId Country ID. (required)
     * @param cityId City ID. (required)
     * @param specifiedAddress Address description. (required)
     * @param postalCode Postal code. (optional)
     * @param labelId Address type. (optional)
     * @param labelName User defined type. (optional)
     * @return [com.vk.api.generated.identity.dto.IdentityAddressResponseDto]
     */
    fun editAddress(
        addressId: Int,
        countryId: Int,
        cityId: Int,
        specifiedAddress: String,
        postalCode: String? = null,
        labelId: IdentityEditAddressLabelIdDto? = null,
        labelName: String? = null,
    ): ApiCall<IdentityAddressResponseDto?>

    /**
     * Add user address
     * @param countryId Country ID. (required)
     * @param cityId City ID. (required)
     * @param specifiedAddress Address description. (required)
     * @param postalCode Postal code. (optional)
     * @param labelId Address type. (optional)
     * @param labelName User defined type. (optional)
     * @return [com.vk.api.generated.identity.dto.IdentityAddressResponseDto]
     */
    fun addAddress(
        countryId: Int,
        cityId: Int,
        specifiedAddress: String,
        postalCode: String? = null,
        labelId: IdentityAddAddressLabelIdDto? = null,
        labelName: String? = null,
    ): ApiCall<IdentityAddressResponseDto?>

    /**
     * Delete user address
     * @param addressId Address ID. (required)
     * @return [com.vk.api.generated.base.dto.BaseOkResponseDto]
     */
    fun deleteAddress(addressId: Int): ApiCall<BaseOkResponseDto?>

    /**
     * Edit email address
     * @param emailId Email ID. (required)
     * @param email Email address. (required)
     * @param labelId Address type. (optional)
     * @param labelName User defined type. (optional)
     * @return [com.vk.api.generated.base.dto.BaseOkResponseDto]
     */
    fun editEmail(
        emailId: Int,
        email: String,
        labelId: IdentityEditEmailLabelIdDto? = null,
        labelName: String? = null,
    ): ApiCall<BaseOkResponseDto?>

    /**
     * Delete user email
     * @param emailId Email ID. (required)
     * @return [com.vk.api.generated.base.dto.BaseOkResponseDto]
     */
    fun deleteEmail(emailId: Int): ApiCall<BaseOkResponseDto?>

    /**
     * Add email address
     * @param email Email address. (required)
     * @param labelId Address type. (optional)
     * @param labelName User defined type. (optional)
     * @return [com.vk.api.generated.base.dto.BaseCreateResponseDto]
     */
    fun addEmail(
        email: String,
        labelId: IdentityAddEmailLabelIdDto? = null,
        labelName: String? = null,
    ): ApiCall<BaseCreateResponseDto?>

    /**
     * Edit user phone number
     * @param phoneId Phone ID. (required)
     * @param phoneNumber Phone number. (required)
     * @param labelId Phone type. (optional)
     * @param labelName User defined type. (optional)
     * @return [com.vk.api.generated.identity.dto.IdentityPhoneResponseDto]
     */
    fun editPhone(
        phoneId: Int,
        phoneNumber: String,
        labelId: IdentityEditPhoneLabelIdDto? = null,
        labelName: String? = null,
    ): ApiCall<IdentityPhoneResponseDto?>

    /**
     * Add user phone number
     * @param phoneNumber Phone number. (required)
     * @param labelId Phone type. (optional)
     * @param labelName User defined type. (optional)
     * @return [com.vk.api.generated.identity.dto.IdentityPhoneResponseDto]
     */
    fun addPhone(
        phoneNumber: String,
        labelId: IdentityAddPhoneLabelIdDto? = null,
        labelName: String? = null,
    ): ApiCall<IdentityPhoneResponseDto?>

    /**
     * Delete user phone number
     * @param phoneId Phone ID. (required)
     * @return [com.vk.api.generated.base.dto.BaseOkResponseDto]
     */
    fun deletePhone(phoneId: Int): ApiCall<BaseOkResponseDto?>

    /**
     * Get available label types
     * @param type Label type. (optional)
     * @return [kotlin.collections.List<com.vk.api.generated.identity.dto.IdentityLabelDto>]
     */
    fun getLabels(`type`: IdentityGetLabelsTypeDto? = null): ApiCall<List<IdentityLabelDto?>?>

    /**
     * Get card parameters
     * @return [com.vk.api.generated.identity.dto.IdentityGetCardResponseDto]
     */
    fun getCard(): ApiCall<IdentityGetCardResponseDto?>

    /**
     * Stateless builders and parsers behind every IdentityApi method, with one public builder and
     * one private parser per remote method. Each builder names its parser in the lambda it hands
     * to ApiRequest, so renaming or retyping one of the pair means changing the other to match.
     */
    object IdentityApiRequests {
        fun buildEditAddressRequest(
            api: IdentityApi,
            addressId: Int,
            countryId: Int,
            cityId: Int,
            specifiedAddress: String,
            postalCode: String? = null,
            labelId: IdentityEditAddressLabelIdDto? = null,
            labelName: String? = null,
        ): ApiCall<IdentityAddressResponseDto?> {
            // The type argument, the method string and the parser's return type must all agree, or
            // the ApiCall will produce a value of the wrong shape. The trailing lambda is the
            // response parser, and the apply block fills in request parameters on the new
            // ApiRequest before it is returned.
            return ApiRequest<IdentityAddressResponseDto?>(
                method = "identity.editAddress"
            ) { source -> parseEditAddressResponse(source) }.apply {
                // The address being edited is sent under the plain key "id", not "address_id".
                // Required integers are written with the three-argument putInt and a third
                // argument of 0, while optional label ids use the two-argument form.
                putInt("id", addressId, 0)
                putInt("country_id", countryId, 0)
                putInt("city_id", cityId, 0)
                putString("specified_address", specifiedAddress)
                // Optional values are added only when non-null, so an omitted postal code, label
                // id or label name is left out of the request entirely rather than sent as an
                // empty value.
                postalCode?.let { putString("postal_code", it) }
                // The label enum is not sent as its name. Its integer value field goes on the wire
                // under "label_id".
                labelId?.let { putInt("label_id", it.value) }
                labelName?.let { putString("label_name", it) }
            }
        }

        // Gson cannot see the erased generic in ApiResponse<T>, so the full parameterized type is
        // built at runtime with TypeToken.getParameterized. The parser reads the whole envelope
        // and returns only its value field, which is null whenever the envelope carries no value.
        private fun parseEditAddressResponse(source: JsonSource): IdentityAddressResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<IdentityAddressResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    IdentityAddressResponseDto::class.java
                ).build())).value

        fun buildAddAddressRequest(
            api: IdentityApi,
            countryId: Int,
            cityId: Int,
            specifiedAddress: String,
            postalCode: String? = null,
            labelId: IdentityAddAddressLabelIdDto? = null,
            labelName: String? = null,
        ): ApiCall<IdentityAddressResponseDto?> {
            // Same parameters as the edit builder minus the "id" entry, so countryId, cityId and
            // specifiedAddress are the first keys set. The reply is parsed into the same
            // IdentityAddressResponseDto.
            return ApiRequest<IdentityAddressResponseDto?>(
                method = "identity.addAddress"
            ) { source -> parseAddAddressResponse(source) }.apply {
                putInt("country_id", countryId, 0)
                putInt("city_id", cityId, 0)
                putString("specified_address", specifiedAddress)
                postalCode?.let { putString("postal_code", it) }
                labelId?.let { putInt("label_id", it.value) }
                labelName?.let { putString("label_name", it) }
            }
        }

        private fun parseAddAddressResponse(source: JsonSource): IdentityAddressResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<IdentityAddressResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    IdentityAddressResponseDto::class.java
                ).build())).value

        // Deletion takes only the address id, sent under "id" in the same way as the edit call.
        fun buildDeleteAddressRequest(api: IdentityApi, addressId: Int): ApiCall<BaseOkResponseDto?> {
            return ApiRequest<BaseOkResponseDto?>(
                method = "identity.deleteAddress"
            ) { source -> parseDeleteAddressResponse(source) }.apply {
                putInt("id", addressId, 0)
            }
        }

        private fun parseDeleteAddressResponse(source: JsonSource): BaseOkResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    BaseOkResponseDto::class.java
                ).build())).value

        fun buildEditEmailRequest(
            api: IdentityApi,
            emailId: Int,
            email: String,
            labelId: IdentityEditEmailLabelIdDto? = null,
            labelName: String? = null,
        ): ApiCall<BaseOkResponseDto?> {
            return ApiRequest<BaseOkResponseDto?>(
                method = "identity.editEmail"
            ) { source -> parseEditEmailResponse(source) }.apply {
                // The email id also goes under the generic key "id". Which record it refers to is
                // decided only by the method name "identity.editEmail".
                putInt("id", emailId, 0)
                putString("email", email)
                labelId?.let { putInt("label_id", it.value) }
                labelName?.let { putString("label_name", it) }
            }
        }

        // Edit and delete replies for email both unwrap to BaseOkResponseDto, while adding an
        // email returns BaseCreateResponseDto.
        private fun parseEditEmailResponse(source: JsonSource): BaseOkResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    BaseOkResponseDto::class.java
                ).build())).value

        fun buildDeleteEmailRequest(api: IdentityApi, emailId: Int): ApiCall<BaseOkResponseDto?> {
            return ApiRequest<BaseOkResponseDto?>(
                method = "identity.deleteEmail"
            ) { source -> parseDeleteEmailResponse(source) }.apply {
                putInt("id", emailId, 0)
            }
        }

        private fun parseDeleteEmailResponse(source: JsonSource): BaseOkResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    BaseOkResponseDto::class.java
                ).build())).value

        // The email label type is IdentityAddEmailLabelIdDto, a separate type from the edit
        // variant. Callers therefore cannot pass an edit-label value here, even though both are
        // sent the same way as their integer value.
        fun buildAddEmailRequest(
            api: IdentityApi,
            email: String,
            labelId: IdentityAddEmailLabelIdDto? = null,
            labelName: String? = null,
        ): ApiCall<BaseCreateResponseDto?> {
            return ApiRequest<BaseCreateResponseDto?>(
                method = "identity.addEmail"
            ) { source -> parseAddEmailResponse(source) }.apply {
                putString("email", email)
                labelId?.let { putInt("label_id", it.value) }
                labelName?.let { putString("label_name", it) }
            }
        }

        private fun parseAddEmailResponse(source: JsonSource): BaseCreateResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<BaseCreateResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    BaseCreateResponseDto::class.java
                ).build())).value

        fun buildEditPhoneRequest(
            api: IdentityApi,
            phoneId: Int,
            phoneNumber: String,
            labelId: IdentityEditPhoneLabelIdDto? = null,
            labelName: String? = null,
        ): ApiCall<IdentityPhoneResponseDto?> {
            // Mirrors the email edit builder, but the reply is parsed into
            // IdentityPhoneResponseDto instead of a bare ok response.
            return ApiRequest<IdentityPhoneResponseDto?>(
                method = "identity.editPhone"
            ) { source -> parseEditPhoneResponse(source) }.apply {
                putInt("id", phoneId, 0)
                // The phone number is passed through as a string with no reformatting or
                // validation in this builder.
                putString("phone_number", phoneNumber)
                labelId?.let { putInt("label_id", it.value) }
                labelName?.let { putString("label_name", it) }
            }
        }

        private fun parseEditPhoneResponse(source: JsonSource): IdentityPhoneResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<IdentityPhoneResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    IdentityPhoneResponseDto::class.java
                ).build())).value

        fun buildAddPhoneRequest(
            api: IdentityApi,
            phoneNumber: String,
            labelId: IdentityAddPhoneLabelIdDto? = null,
            labelName: String? = null,
        ): ApiCall<IdentityPhoneResponseDto?> {
            return ApiRequest<IdentityPhoneResponseDto?>(
                method = "identity.addPhone"
            ) { source -> parseAddPhoneResponse(source) }.apply {
                // Adding a phone sends no id. Only the number and any label fields that are
                // non-null are included.
                putString("phone_number", phoneNumber)
                labelId?.let { putInt("label_id", it.value) }
                labelName?.let { putString("label_name", it) }
            }
        }

        private fun parseAddPhoneResponse(source: JsonSource): IdentityPhoneResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<IdentityPhoneResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    IdentityPhoneResponseDto::class.java
                ).build())).value

        fun buildDeletePhoneRequest(api: IdentityApi, phoneId: Int): ApiCall<BaseOkResponseDto?> {
            return ApiRequest<BaseOkResponseDto?>(
                method = "identity.deletePhone"
            ) { source -> parseDeletePhoneResponse(source) }.apply {
                putInt("id", phoneId, 0)
            }
        }

        private fun parseDeletePhoneResponse(source: JsonSource): BaseOkResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    BaseOkResponseDto::class.java
                ).build())).value

        // This is the only builder whose optional enum is sent as a string. The value field of
        // IdentityGetLabelsTypeDto is written under "type", and a null type omits the parameter.
        fun buildGetLabelsRequest(api: IdentityApi, `type`: IdentityGetLabelsTypeDto? = null): ApiCall<List<IdentityLabelDto?>?> {
            return ApiRequest<List<IdentityLabelDto?>?>(
                method = "identity.getLabels"
            ) { source -> parseGetLabelsResponse(source) }.apply {
                `type`?.let { putString("type", it.value) }
            }
        }

        // The list element type has to be given explicitly with a nested TypeToken for MutableList
        // of IdentityLabelDto. Without it Gson would build generic maps instead of
        // IdentityLabelDto objects. A reply with no value gives null rather than an empty list.
        private fun parseGetLabelsResponse(source: JsonSource): List<IdentityLabelDto?>? =
            (GsonHolder.gson.fromJson<ApiResponse<List<IdentityLabelDto?>>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    TypeToken.getParameterized(
                        MutableList::class.java, IdentityLabelDto::class.java
                    ).build()
                ).build())).value

        // Takes no parameters, so the request is returned without an apply block and carries only
        // the method name.
        fun buildGetCardRequest(api: IdentityApi): ApiCall<IdentityGetCardResponseDto?> {
            return ApiRequest<IdentityGetCardResponseDto?>(
                method = "identity.getCard"
            ) { source -> parseGetCardResponse(source) }
        }

        // Unwraps the envelope into IdentityGetCardResponseDto in the same way as the other
        // single-object parsers.
        private fun parseGetCardResponse(source: JsonSource): IdentityGetCardResponseDto? =
            (GsonHolder.gson.fromJson<ApiResponse<IdentityGetCardResponseDto>>(source,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    IdentityGetCardResponseDto::class.java
                ).build())).value
    }
}
