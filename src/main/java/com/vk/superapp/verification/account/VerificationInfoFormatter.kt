package com.vk.superapp.verification.account

import android.content.Context
import androidx.annotation.StringRes
import com.vk.api.generated.accountVerification.dto.AccountVerificationVerificationUserInfoDto
import com.vk.api.generated.esia.dto.EsiaEsiaUserInfoDto
import com.vk.superapp.verification.account.VerificationState.MigrationData

/**
 * Formatter for user verification info.
 *
 * Handles converting user data from verification API to [MigrationData] items
 * for displaying data migration or change comparison.
 */
class VerificationInfoFormatter(private val context: Context) {

    /**
     * Converts sex enum to localized string.
     *
     * @param sex Sex from VerificationUserInfo API
     * @return Localized sex string
     */
    fun getSexName(sex: AccountVerificationVerificationUserInfoDto.SexDto?) =
        when (sex) {
            // The result is lowercased after the when, so a resource text "Female" is shown as
            // "female". Kotlin's lowercase() applies invariant-locale rules, not the device
            // locale.
            AccountVerificationVerificationUserInfoDto.SexDto.FEMALE -> context.getString(StringResIds.sexFemale)
            AccountVerificationVerificationUserInfoDto.SexDto.MALE -> context.getString(StringResIds.sexMale)
            // UNDEFINED maps to "" rather than null. createMigrationItem keeps non-null old
            // values, so an UNDEFINED old sex still yields a "sex" item with an empty old value. A
            // null sex, or a missing oldInfo, falls to else and drops the item. On the new side,
            // null and "" both end up as "".
            AccountVerificationVerificationUserInfoDto.SexDto.UNDEFINED -> ""
            else -> null
        }?.lowercase()

    /**
     * Converts sex enum to localized string.
     *
     * @param sex Sex from Esia UserInfo API
     * @return Localized sex string
     */
    fun esiaGetSexName(sex: EsiaEsiaUserInfoDto.SexDto?) =
        when (sex) {
            // This mirrors getSexName for the Esia DTO. Keep the two in step, because both feed
            // the same "sex" item and defaultSex label.
            EsiaEsiaUserInfoDto.SexDto.FEMALE -> context.getString(StringResIds.sexFemale)
            EsiaEsiaUserInfoDto.SexDto.MALE -> context.getString(StringResIds.sexMale)
            // As in getSexName, UNDEFINED gives "" so the old-side item is kept. Only a null sex
            // falls to else and removes it from the list.
            EsiaEsiaUserInfoDto.SexDto.UNDEFINED -> ""
            else -> null
        }?.lowercase()

    /**
     * Extracts full name from user info.
     *
     * @param userInfo VerificationUserInfo from VK API
     * @return Full name (first name + middle name, if any, + last name)
     */
    fun getNameIncludingMiddle(userInfo: AccountVerificationVerificationUserInfoDto) =
        listOfNotNull(userInfo.firstName, userInfo.middleName, userInfo.lastName).joinToString(separator = " ")

    /**
     * Extracts full name from Esia UserInfo.
     *
     * @param userInfo UserInfo from Esia API
     * @return Full name (first name + middle name, if any, + last name)
     */
    fun esiaGetNameIncludingMiddle(userInfo: EsiaEsiaUserInfoDto) =
        listOfNotNull(userInfo.firstName, userInfo.middleName, userInfo.lastName).joinToString(separator = " ")

    /**
     * Creates MigrationData for a single field if value exists.
     *
     * @param oldValue Value from source account
     * @param newValue Value from target account
     * @param statsName Analytics identifier
     * @return MigrationData if oldValue is not null, null otherwise
     */
    fun createMigrationItem(
        oldValue: String?,
        @StringRes defaultOldValueResId: Int,
        newValue: String?,
        statsName: String,
    ) = oldValue?.let { MigrationData(it, defaultOldValueResId, newValue ?: "", statsName) }

    /**
     * Creates list of migration items for all user fields.
     *
     * @param newInfo User info from VK Account Verification API (target account)
     * @param oldInfo User info from VK Account Verification API (source account)
     * @return List of migration items, where some may be null if old value doesn't exist
     */
    fun getMigrationItems(
        newInfo: AccountVerificationVerificationUserInfoDto,
        oldInfo: AccountVerificationVerificationUserInfoDto?,
    ) = listOf(
        createMigrationItem(oldInfo?.firstName, StringResIds.defaultFirstName, newInfo.firstName, "first_name"),
        createMigrationItem(oldInfo?.lastName, StringResIds.defaultLastName, newInfo.lastName, "last_name"),
        createMigrationItem(oldInfo?.middleName, StringResIds.defaultMiddleName, newInfo.middleName, "middle_name"),
        createMigrationItem(oldInfo?.birthDate, StringResIds.defaultBirthDate, newInfo.birthDate, "dob"),
        createMigrationItem(oldInfo?.phone, StringResIds.defaultPhone, newInfo.phone, "phone"),
        createMigrationItem(
            getSexName(oldInfo?.sex),
            StringResIds.defaultSex,
            getSexName(newInfo.sex),
            "sex"
        )
    )

    /**
     * Creates list of migration items for Esia user info.
     *
     * @param newInfo User info from Esia API (target account)
     * @param oldInfo User info from Esia API (source account)
     * @return List of migration items, where some may be null if old value doesn't exist
     */
    fun esiaGetMigrationItems(
        newInfo: EsiaEsiaUserInfoDto,
        oldInfo: EsiaEsiaUserInfoDto?,
    ) = listOf(
        createMigrationItem(oldInfo?.firstName, StringResIds.defaultFirstName, newInfo.firstName, "first_name"),
        createMigrationItem(oldInfo?.lastName, StringResIds.defaultLastName, newInfo.lastName, "last_name"),
        createMigrationItem(oldInfo?.middleName, StringResIds.defaultMiddleName, newInfo.middleName, "middle_name"),
        createMigrationItem(oldInfo?.birthDate, StringResIds.defaultBirthDate, newInfo.birthDate, "dob"),
        createMigrationItem(oldInfo?.phone, StringResIds.defaultPhone, newInfo.phone, "phone"),
        createMigrationItem(
            esiaGetSexName(oldInfo?.sex),
            StringResIds.defaultSex,
            esiaGetSexName(newInfo.sex),
            "sex"
        )
    )
}
