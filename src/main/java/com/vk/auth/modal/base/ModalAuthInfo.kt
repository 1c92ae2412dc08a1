/*
 * Holds the details of a modal authorization request (flow type, auth code and id, requesting
 * service, device, location, IP address, user, browser and consent scopes) and writes them through
 * the core Serializer. CREATOR.createFromSerializer must read values in exactly the order and
 * types that serializeTo writes them. equals, hashCode and toString all cover the same sixteen
 * fields.
 */
package com.vk.auth.modal.base

import com.vk.auth.ui.consent.ConsentScreenInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.qr.ModalAuthFlowType

class ModalAuthInfo(
    val flowType: ModalAuthFlowType,
    val authCode: String,
    val authId: String,
    val serviceName: String,
    val serviceDomain: String?,
    val deviceName: String,
    val locationAuthName: String,
    val locationAuthMapUrl: String,
    val ipAddress: String,
    val userName: String?,
    val userAvatar: String?,
    val userPhone: String,
    val browserName: String?,
    val isOfficialApp: Boolean,
    val scopeScreenInfo: ConsentScreenInfo?,
    val isExternalCameraFlow: Boolean,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(serializer: Serializer) = with(serializer) {
        // The enum is stored by its name and restored with valueOf, so renaming a
        // ModalAuthFlowType constant makes earlier written data unreadable; an unknown name throws
        // IllegalArgumentException.
        writeString(flowType.name)
        writeString(authCode)
        writeString(authId)
        writeString(serviceName)
        writeString(serviceDomain)
        writeString(deviceName)
        writeString(locationAuthName)
        writeString(locationAuthMapUrl)
        writeString(ipAddress)
        writeString(userName)
        writeString(userAvatar)
        writeString(userPhone)
        writeString(browserName)
        writeBoolean(isOfficialApp)
        // The consent info, which may be null, is written as a nested stream parcelable between
        // the two booleans; the reader casts it back to ConsentScreenInfo? using that class's
        // loader.
        writeStreamParcelable(scopeScreenInfo)
        writeBoolean(isExternalCameraFlow)
        // with returns its block's last value, so this Unit makes serializeTo return Unit rather
        // than the result of the last write call.
        Unit
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModalAuthInfo) return false

        if (flowType != other.flowType) return false
        if (authCode != other.authCode) return false
        if (authId != other.authId) return false
        if (serviceName != other.serviceName) return false
        if (serviceDomain != other.serviceDomain) return false
        if (deviceName != other.deviceName) return false
        if (locationAuthName != other.locationAuthName) return false
        if (locationAuthMapUrl != other.locationAuthMapUrl) return false
        if (ipAddress != other.ipAddress) return false
        if (userName != other.userName) return false
        if (userAvatar != other.userAvatar) return false
        if (userPhone != other.userPhone) return false
        if (browserName != other.browserName) return false
        if (isOfficialApp != other.isOfficialApp) return false
        // This comparison relies on ConsentScreenInfo's own equals.
        if (scopeScreenInfo != other.scopeScreenInfo) return false
        if (isExternalCameraFlow != other.isExternalCameraFlow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = flowType.hashCode()
        result = 31 * result + authCode.hashCode()
        result = 31 * result + authId.hashCode()
        result = 31 * result + serviceName.hashCode()
        // Nullable fields add 0 when null and the booleans add 1 or 0, which keeps hashCode
        // consistent with equals.
        result = 31 * result + (serviceDomain?.hashCode() ?: 0)
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + locationAuthName.hashCode()
        result = 31 * result + locationAuthMapUrl.hashCode()
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (userAvatar?.hashCode() ?: 0)
        result = 31 * result + userPhone.hashCode()
        result = 31 * result + (browserName?.hashCode() ?: 0)
        result = 31 * result + (if (isOfficialApp) 1 else 0)
        result = 31 * result + (scopeScreenInfo?.hashCode() ?: 0)
        result = 31 * result + (if (isExternalCameraFlow) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ModalAuthInfo(flowType=$flowType, authCode=$authCode, authId=$authId, serviceName=$serviceName, serviceDomain=$serviceDomain, deviceName=$deviceName, locationAuthName=$locationAuthName, locationAuthMapUrl=$locationAuthMapUrl, ipAddress=$ipAddress, userName=$userName, userAvatar=$userAvatar, userPhone=$userPhone, browserName=$browserName, isOfficialApp=$isOfficialApp, scopeScreenInfo=$scopeScreenInfo, isExternalCameraFlow=$isExternalCameraFlow)"
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<ModalAuthInfo> = object : Serializer.Creator<ModalAuthInfo> {
            // Reads follow serializeTo position by position; since thirteen of the values are
            // strings, swapping two of those reads would put values into the wrong fields with no
            // error raised.
            override fun createFromSerializer(serializer: Serializer) = with(serializer) {
                ModalAuthInfo(
                    flowType = ModalAuthFlowType.valueOf(readString()),
                    authCode = readString(),
                    authId = readString(),
                    serviceName = readString(),
                    serviceDomain = readString(),
                    deviceName = readString(),
                    locationAuthName = readString(),
                    locationAuthMapUrl = readString(),
                    ipAddress = readString(),
                    userName = readString(),
                    userAvatar = readString(),
                    userPhone = readString(),
                    browserName = readString(),
                    isOfficialApp = readBoolean(),
                    scopeScreenInfo = readStreamParcelable(ConsentScreenInfo::class.java.classLoader) as ConsentScreenInfo?,
                    isExternalCameraFlow = readBoolean()
                )
            }

            override fun newArray(i: Int): Array<ModalAuthInfo?> = arrayOfNulls(i)
        }
    }
}
