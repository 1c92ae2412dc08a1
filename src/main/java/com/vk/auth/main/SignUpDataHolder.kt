/*
 * Holds the state of one sign-up as it moves between screens, and carries it across Android
 * process or activity restarts as a Parcelable. Screens set the plain fields directly. Profile
 * data and the password go through applyProfileInfo and updatePassword, which also record the
 * matching SignUpField in filledFields, so allFields reflects what has been entered. reset clears
 * the per-attempt data for a new try but keeps passwordSkipped, autoLogin, newProfile, locked,
 * confirmed and both meta infos. writeToParcel and createFromParcel must handle the same values in
 * the same order, since the parcel carries no field names.
 */
package com.vk.auth.main

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.entername.ProfileSnapshot
import com.vk.auth.entername.SimpleDate
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import com.vk.superapp.api.VkGender
import java.io.Serializable
import java.util.Locale

class SignUpDataHolder() : Parcelable {
    var country: Country? = null
    var phone: String? = null
    var sessionId: String? = null
    var email: String? = null
    /**
     * Survives reset, and decides there whether PASSWORD stays among the required fields.
     */
    var passwordSkipped: Boolean = false
    var avatarUri: Uri? = null
        private set
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var name: String? = null
        private set
    var gender: VkGender = VkGender.UNDEFINED
        private set
    var birthday: SimpleDate? = null
        private set
    var password: String? = null
        private set
    var otp: String? = null
    var requiredFields: List<SignUpField> = SignUpField.defaultFields()
    /**
     * applyProfileInfo and updatePassword append to this list without checking, so repeated calls
     * leave duplicate entries; only reset clears it.
     */
    val filledFields: MutableList<SignUpField> = mutableListOf()
    var fieldsReady: Boolean = false
    var incompleteFields: SignUpIncompleteFieldsModel? = null
    var authToken: String? = null
    var nonce: String? = null
    var autoLogin: Boolean = false
    var newProfile: Boolean = false
    var locked: Boolean = false
    var confirmed: Boolean = false

    // Setting the initial meta info also replaces the current one.
    var initialMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.empty
        set(value) {
            field = value
            metaInfo = value
        }
    /**
     * Starts equal to initialMetaInfo (both empty on construction) and may then diverge; assigning
     * initialMetaInfo again overwrites it.
     */
    var metaInfo: VkAuthMetaInfo = initialMetaInfo
    var params: SignUpParams? = null

    /**
     * Builds a new list on each read, and a field can appear twice in it, for example PASSWORD in
     * requiredFields and again after updatePassword.
     */
    val allFields: List<SignUpField>
        get() = requiredFields + filledFields

    fun getSavedPassword(): String? = password

    /**
     * Never returns null: a missing session id comes back empty.
     */
    fun getSid(): String = sessionId.orEmpty()

    fun getAuthMetaInfo(): VkAuthMetaInfo = metaInfo

    fun toSignUpData(): SignUpData {
        return SignUpData(phone, gender, birthday, avatarUri)
    }

    fun reset() {
        country = null
        phone = null
        sessionId = null
        email = null
        avatarUri = null
        firstName = null
        lastName = null
        name = null
        gender = VkGender.UNDEFINED
        birthday = null
        password = null
        otp = null

        // The default list is copied into a mutable one before PASSWORD is removed from it. With
        // passwordSkipped true, the required fields are the defaults minus PASSWORD; otherwise
        // they are the defaults unchanged.
        requiredFields = if (passwordSkipped) {
            SignUpField.defaultFields().toMutableList().apply {
                remove(SignUpField.PASSWORD)
            }
        } else {
            SignUpField.defaultFields()
        }
        filledFields.clear()
        fieldsReady = false
        incompleteFields = null
        authToken = null
        nonce = null
        params = null
    }

    /**
     * A null first, last or middle name keeps the previous value, but gender, avatar and birthday
     * are always replaced, even by null. All five profile fields are marked filled no matter which
     * values were present.
     */
    internal fun applyProfileInfo(profileInfo: ProfileSnapshot) {
        profileInfo.firstName?.let { firstName = it }
        profileInfo.lastName?.let { lastName = it }
        profileInfo.middleName?.let { name = it }
        gender = profileInfo.gender
        avatarUri = profileInfo.avatarUri
        birthday = profileInfo.birthday

        filledFields.add(SignUpField.NAME)
        filledFields.add(SignUpField.FIRST_LAST_NAME)
        filledFields.add(SignUpField.GENDER)
        filledFields.add(SignUpField.AVATAR)
        filledFields.add(SignUpField.BIRTHDAY)
    }

    /**
     * Marks PASSWORD as filled even when the new value is null.
     */
    fun updatePassword(password: String?) {
        this.password = password
        filledFields.add(SignUpField.PASSWORD)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(country, 0)
        dest.writeString(phone)
        dest.writeString(sessionId)
        dest.writeString(email)
        // Booleans are written as 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(if (passwordSkipped) 1 else 0)
        dest.writeParcelable(avatarUri, 0)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(name)
        // Gender is written as its enum name so createFromParcel can map it back.
        dest.writeString(gender.name)
        dest.writeParcelable(birthday, 0)
        dest.writeString(password)
        dest.writeString(otp)

        // Each list is written as its size followed by each element serialized, which is the
        // layout readList expects.
        writeList(dest, requiredFields)
        writeList(dest, filledFields)

        dest.writeInt(if (fieldsReady) 1 else 0)
        dest.writeParcelable(incompleteFields, 0)
        dest.writeString(authToken)
        dest.writeParcelable(initialMetaInfo, 0)
        dest.writeParcelable(metaInfo, 0)
        dest.writeInt(if (autoLogin) 1 else 0)
        dest.writeString(nonce)
        dest.writeParcelable(params, 0)
        dest.writeInt(if (newProfile) 1 else 0)
        dest.writeInt(if (locked) 1 else 0)
        dest.writeInt(if (confirmed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SignUpDataHolder> {

        override fun createFromParcel(parcel: Parcel): SignUpDataHolder {
            return SignUpDataHolder().apply {
                country = parcel.readParcelable(Country::class.java.classLoader)
                phone = parcel.readString()
                sessionId = parcel.readString()
                email = parcel.readString()
                passwordSkipped = parcel.readInt() == 1
                avatarUri = parcel.readParcelable(Uri::class.java.classLoader)
                firstName = parcel.readString()
                lastName = parcel.readString()
                name = parcel.readString()
                // The name is upper-cased with Locale.US before lookup. A null string, or a name
                // that matches no VkGender, yields UNDEFINED instead of an exception.
                gender = parcel.readString()?.let {
                    try {
                        VkGender.valueOf(it.uppercase(Locale.US))
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } ?: VkGender.UNDEFINED
                birthday = parcel.readParcelable(SimpleDate::class.java.classLoader)
                password = parcel.readString()
                otp = parcel.readString()

                requiredFields = readList<SignUpField>(parcel)
                // filledFields is a val, so the read items are appended to the new holder's empty
                // list rather than assigned.
                filledFields.addAll(readList(parcel))

                fieldsReady = parcel.readInt() == 1
                incompleteFields = parcel.readParcelable(SignUpIncompleteFieldsModel::class.java.classLoader)
                authToken = parcel.readString()

                // Order matters here: assigning initialMetaInfo also sets metaInfo through its
                // setter, so metaInfo must be read afterwards or it would end up equal to
                // initialMetaInfo. A null read falls back to the empty instance.
                initialMetaInfo = parcel.readParcelable<VkAuthMetaInfo>(VkAuthMetaInfo::class.java.classLoader) ?: VkAuthMetaInfo.empty
                metaInfo = parcel.readParcelable<VkAuthMetaInfo>(VkAuthMetaInfo::class.java.classLoader) ?: VkAuthMetaInfo.empty

                autoLogin = parcel.readInt() == 1
                nonce = parcel.readString()
                params = parcel.readParcelable(SignUpParams::class.java.classLoader)
                newProfile = parcel.readInt() == 1
                locked = parcel.readInt() == 1
                confirmed = parcel.readInt() == 1
            }
        }

        override fun newArray(size: Int): Array<SignUpDataHolder?> = arrayOfNulls(size)

        /**
         * Reads the count written by writeList, then that many Serializable items, each cast to T
         * without a check.
         */
        private fun <T : Serializable> readList(parcel: Parcel): List<T> {
            return MutableList(parcel.readInt()) { parcel.readSerializable() as T }
        }

        private fun <T : Serializable> writeList(parcel: Parcel, data: List<T>) {
            parcel.writeInt(data.size)
            data.forEach { parcel.writeSerializable(it) }
        }
    }
}
