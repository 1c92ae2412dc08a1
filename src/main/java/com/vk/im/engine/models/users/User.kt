/*
 * Holds a read-only snapshot of one user peer and exposes it to the messaging engine through
 * PeerEntity and a stream serializer. Display names are built by getName from getDisplayFirstName
 * and getDisplayLastName. Those two choose between the contact name and the per-case first and
 * last name fields, depending on displayNameType. serializeTo and the CREATOR's
 * createFromSerializer must write and read every field in exactly the same order, because the
 * stream carries no field tags. equals and hashCode compare every constructor property and leave
 * out the lazily derived names and verifyInfo, which follow from those properties.
 */
package com.vk.im.engine.models.users

import com.vk.core.serialize.Serializer
import com.vk.dto.common.OccupationType
import com.vk.dto.common.Peer
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.im.ImageList
import com.vk.dto.user.ImageStatus
import com.vk.dto.user.OnlineInfo
import com.vk.dto.user.UserNameType
import com.vk.dto.user.UserSex
import com.vk.dto.user.VisibleStatus
import java.util.Locale
import java.util.regex.Pattern
import entities.PeerEntity

/**
 * Object of a user registered in VK.
 */
class User(

    override val id: Long = 0L,

    /** a contact (phone number) identifier */
    val contactId: Long? = null,

    /** an optional contact (phone book) name */
    val contactName: String? = null,

    val contactNew: Boolean? = null,

    /** a short address for a user page */
    override val domain: String = "",

    /** user sex */
    override val sex: UserSex = UserSex.UNKNOWN,

    /** images list */
    val avatar: ImageList = ImageList(),

    val blocked: Boolean = false,

    val blockedByMe: Boolean = false,

    /** true if user's page is deleted or deactivated */
    val deactivated: Boolean = false,

    /** verification flag (his page has a check mark) */
    val verified: Boolean = false,

    /** true if the user is verified by ESIA */
    val isEsiaVerified: Boolean = false,

    /** true if the user is verified by Tinkoff */
    val isTinkoffVerified: Boolean = false,

    /** true if the user is verified by Sber */
    val isSberVerified: Boolean = false,

    /** online information */
    override val online: OnlineInfo = VisibleStatus.EMPTY,

    /** nominative first name */
    val firstNameNom: String = "",

    /** nominative last name */
    val lastNameNom: String = "",

    /** accusative first name */
    val firstNameAcc: String = "",

    /** accusative last name */
    val lastNameAcc: String = "",

    /** genitive first name */
    val firstNameGen: String = "",

    /** genitive last name */
    val lastNameGen: String = "",

    /** true if user can receive calls */
    val canCall: Boolean = false,

    val isService: Boolean = false,

    /** a special code defining user's status relative you */
    val friendStatus: Int = 0,

    override val mobilePhone: String = "",

    /** true if user's page is closed from the public access */
    val isClosed: Boolean = false,

    /** true if the real data of this user is available */
    val canAccessClosed: Boolean = true,

    /** true if other users can invite this user to chats */
    val canBeInvitedToChats: Boolean = true,

    /** true if the user profile has expired */
    val isExpired: Boolean = false,

    val imageStatus: ImageStatus? = null,

    /** default user display name */
    val displayNameType: UserNameType = UserNameType.VK,

    /** user country */
    val country: String = "",

    /** user city */
    val city: String = "",

    /** user occupation */
    val occupationType: OccupationType = OccupationType.UNKNOWN,
    val occupationName: String = "",

    val birthdayDay: Int? = null,
    val birthdayMonth: Int? = null,
    val birthdayYear: Int? = null,
    val canSendFriendRequest: Boolean = true,
    override val avatarIsNft: Boolean = false
) : Serializer.StreamParcelableAdapter(), PeerEntity {

    // Fixed for every instance. getPeerType forwards it, so callers of the PeerEntity interface
    // see every User as a USER peer.
    val type: Peer.Type
        get() = Peer.Type.USER

    override fun getPeerType(): Peer.Type = type

    // The nominative form of getName, so it follows displayNameType and may return a contact name
    // instead of the stored first and last name.
    override fun name(): String = getName(UserNameCase.NOM)

    // Computed once, on first access, from name() lower-cased with the default locale current at
    // that moment. A later locale change does not refresh it.
    override val normalizedName: String by lazy { name().lowercase(Locale.getDefault()) }

    /** full name by VK rules, nominative case */
    val fullName: String by lazy { "$firstNameNom $lastNameNom" }

    // lazyOf wraps a value that is already built, so this VerifyInfo is created during
    // construction rather than on first read. It carries the plain verified flag and the three
    // extra verification flags, with the second argument fixed to false.
    override val verifyInfo: VerifyInfo by lazyOf(
        VerifyInfo(verified, false, isEsiaVerified, isTinkoffVerified, isSberVerified)
    )

    /**
     * @return некоторое имя пользователя, может быть имя, может быть ник и тп
     */
    override fun getName(c: UserNameCase): String {
        // The display first name and display last name are joined with one space, and the space is
        // added only when the last name is non-empty. For example, displayNameType CONTACT with
        // contactName "Mom" gives first "Mom" and last "", so the result is "Mom". displayNameType
        // VK with names "Ann" and "Bell" gives "Ann Bell".
        val displayFirstName = getDisplayFirstName(c)
        val displayLastName = getDisplayLastName(c)

        val sb = StringBuilder()
        sb.append(displayFirstName)
        if (displayLastName.isNotEmpty()) {
            sb.append(" " + displayLastName)
        }

        return sb.toString()
    }

    // Returns only the display first name in the requested case, with no last name. Under CONTACT
    // with a non-null contactName, it therefore returns the whole contact name.
    override fun getString(c: UserNameCase): String {
        return getDisplayFirstName(c)
    }

    // Returns the avatar property as the avatar source for the PeerEntity interface.
    override fun getAvatarUrl(): ImageList {
        return avatar
    }

    // Under CONTACT, the contact name wins whenever it is non-null; otherwise the stored first
    // name in the requested case is used. Under VK, the contact name is ignored. This when is an
    // expression over an enum, so a new UserNameType constant will not compile until it is handled
    // here.
    fun getDisplayFirstName(falseCase: UserNameCase): String {
        return when (displayNameType) {
            UserNameType.CONTACT -> contactName ?: getFirstName(falseCase)
            UserNameType.VK -> getFirstName(falseCase)
        }
    }

    // Mirrors getDisplayFirstName. Under CONTACT, the stored last name is dropped whenever a
    // non-empty contact name is present, so getName appends nothing after a contact name.
    fun getDisplayLastName(falseCase: UserNameCase): String {
        return when (displayNameType) {
            UserNameType.CONTACT -> if (contactName.isNullOrEmpty()) getLastName(falseCase) else ""
            UserNameType.VK -> getLastName(falseCase)
        }

    }

    // Selects among the three stored first-name forms by grammatical case. The when is exhaustive,
    // so a new UserNameCase constant must be handled here and in getLastName.
    fun getFirstName(c: UserNameCase): String {
        return when (c) {
            UserNameCase.NOM -> firstNameNom
            UserNameCase.ACC -> firstNameAcc
            UserNameCase.GEN -> firstNameGen
        }
    }

    // Same selection as getFirstName over the three stored last-name forms. Case ACC returns
    // lastNameAcc, for example.
    fun getLastName(c: UserNameCase): String {
        return when (c) {
            UserNameCase.NOM -> lastNameNom
            UserNameCase.ACC -> lastNameAcc
            UserNameCase.GEN -> lastNameGen
        }
    }

    /**
     * true unless the domain has the default "id" + number form
     */
    override fun hasFakeDomain(): Boolean {
        // matches() requires the whole domain to fit the pattern. So "id42" matches and gives
        // false, while "anna" or "id42x" does not match and gives true. "id" alone also gives
        // true, because at least one digit is required.
        return !idPattern.matcher(domain).matches()
    }

    override fun serializeTo(serializer: Serializer) {
        // This write order is the wire format. createFromSerializer reads the same fields in the
        // same sequence with the matching reader for each, so adding, removing or moving a field
        // means changing both methods together. The three extra verification flags sit at the very
        // end, after avatarIsNft, not next to verified.
        serializer.writeLong(id)
        serializer.writeNullableLong(contactId)
        serializer.writeString(contactName)
        serializer.writeNullableBoolean(contactNew)
        serializer.writeString(domain)
        // sex is stored by its code and restored through UserSex.fromCode, so the code values, not
        // the enum order, must stay stable.
        serializer.writeInt(sex.code)
        serializer.writeParcelable(avatar)
        serializer.writeBoolean(blocked)
        serializer.writeBoolean(blockedByMe)
        serializer.writeBoolean(deactivated)
        serializer.writeBoolean(verified)
        // The reader forces this parcelable with !!, so online must never be written as null.
        serializer.writeParcelable(online)
        serializer.writeString(firstNameNom)
        serializer.writeString(lastNameNom)
        serializer.writeString(firstNameAcc)
        serializer.writeString(lastNameAcc)
        serializer.writeString(firstNameGen)
        serializer.writeString(lastNameGen)
        serializer.writeBoolean(canCall)
        serializer.writeBoolean(isService)
        serializer.writeInt(friendStatus)
        serializer.writeString(mobilePhone)
        serializer.writeBoolean(isClosed)
        serializer.writeBoolean(canAccessClosed)
        serializer.writeBoolean(canBeInvitedToChats)
        serializer.writeBoolean(isExpired)
        // imageStatus is the only nullable parcelable here. Its reader accepts null, while avatar
        // and online are read with !!.
        serializer.writeParcelable(imageStatus)
        // displayNameType is stored by ordinal and decoded by indexing UserNameType.values().
        // Reordering that enum therefore changes the meaning of stored data, and an index outside
        // the range throws on read.
        serializer.writeInt(displayNameType.ordinal)
        serializer.writeString(country)
        serializer.writeString(city)
        // occupationType is stored by its id and decoded through OccupationType.fromId, so its
        // ids, not its order, must stay stable.
        serializer.writeInt(occupationType.id)
        serializer.writeString(occupationName)
        serializer.writeNullableInt(birthdayDay)
        serializer.writeNullableInt(birthdayMonth)
        serializer.writeNullableInt(birthdayYear)
        serializer.writeBoolean(canSendFriendRequest)
        serializer.writeBoolean(avatarIsNft)
        serializer.writeBoolean(isEsiaVerified)
        serializer.writeBoolean(isTinkoffVerified)
        serializer.writeBoolean(isSberVerified)
    }

    override fun toString(): String {
        // Lists every constructor property by name; the lazily derived names and verifyInfo are
        // not included.
        return "User(id=$id, contactId=$contactId, contactName=$contactName, contactNew=$contactNew, " +
                "domain=$domain, " +
                "sex=$sex, avatar=$avatar, blocked=$blocked, blockedByMe=$blockedByMe, deactivated=$deactivated, " +
                "verified=$verified, isEsiaVerified=$isEsiaVerified" +
                ", isTinkoffVerified=$isTinkoffVerified, isSberVerified=$isSberVerified" +
                ", online=$online, " +
                "firstNameNom=$firstNameNom, lastNameNom=$lastNameNom, " +
                "firstNameAcc=$firstNameAcc, lastNameAcc=$lastNameAcc, " +
                "firstNameGen=$firstNameGen, lastNameGen=$lastNameGen, " +
                "canCall=$canCall, isService=$isService, friendStatus=$friendStatus, " +
                "mobilePhone=$mobilePhone, isClosed=$isClosed, canAccessClosed=$canAccessClosed, canBeInvitedToChats=$canBeInvitedToChats, " +
                "isExpired=$isExpired, imageStatus=$imageStatus, displayNameType=$displayNameType, " +
                "country=$country, city=$city, occupationType=$occupationType, occupationName=$occupationName, " +
                "birthdayDay=$birthdayDay, birthdayMonth=$birthdayMonth, birthdayYear=$birthdayYear, " +
                "canSendFriendRequest=$canSendFriendRequest, " +
                "avatarIsNft=$avatarIsNft" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        // Compares each constructor property in turn and returns false at the first difference.
        // Two users with the same id but, say, a different online status are not equal.
        if (this === other) return true

        if (other !is User) return false

        if (id != other.id) return false
        if (contactId != other.contactId) return false
        if (contactName != other.contactName) return false
        if (contactNew != other.contactNew) return false
        if (domain != other.domain) return false
        if (sex != other.sex) return false
        if (avatar != other.avatar) return false
        if (blocked != other.blocked) return false
        if (blockedByMe != other.blockedByMe) return false
        if (deactivated != other.deactivated) return false
        if (verified != other.verified) return false
        if (isEsiaVerified != other.isEsiaVerified) return false
        if (isTinkoffVerified != other.isTinkoffVerified) return false
        if (isSberVerified != other.isSberVerified) return false
        if (online != other.online) return false
        if (firstNameNom != other.firstNameNom) return false
        if (lastNameNom != other.lastNameNom) return false
        if (firstNameAcc != other.firstNameAcc) return false
        if (lastNameAcc != other.lastNameAcc) return false
        if (firstNameGen != other.firstNameGen) return false
        if (lastNameGen != other.lastNameGen) return false
        if (canCall != other.canCall) return false
        if (isService != other.isService) return false
        if (friendStatus != other.friendStatus) return false
        if (mobilePhone != other.mobilePhone) return false
        if (isClosed != other.isClosed) return false
        if (canAccessClosed != other.canAccessClosed) return false
        if (canBeInvitedToChats != other.canBeInvitedToChats) return false
        if (isExpired != other.isExpired) return false
        if (imageStatus != other.imageStatus) return false
        if (displayNameType != other.displayNameType) return false
        if (country != other.country) return false
        if (city != other.city) return false
        if (occupationType != other.occupationType) return false
        if (occupationName != other.occupationName) return false
        if (birthdayDay != other.birthdayDay) return false
        if (birthdayMonth != other.birthdayMonth) return false
        if (birthdayYear != other.birthdayYear) return false
        if (canSendFriendRequest != other.canSendFriendRequest) return false
        return avatarIsNft == other.avatarIsNft
    }

    override fun hashCode(): Int {
        // Combines, with the usual 31 multiplier, exactly the properties that equals compares, so
        // equal users always hash alike. Null nullables and false booleans add 0, true adds 1, and
        // nullable Ints add their own value. Int overflow wraps around silently.
        var result = id.hashCode()
        result = 31 * result + (contactId?.hashCode() ?: 0)
        result = 31 * result + (contactName?.hashCode() ?: 0)
        result = 31 * result + (contactNew?.hashCode() ?: 0)
        result = 31 * result + domain.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + (if (blocked) 1 else 0)
        result = 31 * result + (if (blockedByMe) 1 else 0)
        result = 31 * result + (if (deactivated) 1 else 0)
        result = 31 * result + (if (verified) 1 else 0)
        result = 31 * result + (if (isEsiaVerified) 1 else 0)
        result = 31 * result + (if (isTinkoffVerified) 1 else 0)
        result = 31 * result + (if (isSberVerified) 1 else 0)
        result = 31 * result + online.hashCode()
        result = 31 * result + firstNameNom.hashCode()
        result = 31 * result + lastNameNom.hashCode()
        result = 31 * result + firstNameAcc.hashCode()
        result = 31 * result + lastNameAcc.hashCode()
        result = 31 * result + firstNameGen.hashCode()
        result = 31 * result + lastNameGen.hashCode()
        result = 31 * result + (if (canCall) 1 else 0)
        result = 31 * result + (if (isService) 1 else 0)
        result = 31 * result + friendStatus
        result = 31 * result + mobilePhone.hashCode()
        result = 31 * result + (if (isClosed) 1 else 0)
        result = 31 * result + (if (canAccessClosed) 1 else 0)
        result = 31 * result + (if (canBeInvitedToChats) 1 else 0)
        result = 31 * result + (if (isExpired) 1 else 0)
        result = 31 * result + (imageStatus?.hashCode() ?: 0)
        result = 31 * result + displayNameType.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + occupationType.hashCode()
        result = 31 * result + occupationName.hashCode()
        result = 31 * result + (birthdayDay ?: 0)
        result = 31 * result + (birthdayMonth ?: 0)
        result = 31 * result + (birthdayYear ?: 0)
        result = 31 * result + (if (canSendFriendRequest) 1 else 0)
        result = 31 * result + (if (avatarIsNft) 1 else 0)
        return result
    }

    // Named CREATOR, this companion is the Serializer.Creator that rebuilds User instances from a
    // stream. It also holds the shared domain pattern.
    companion object CREATOR : Serializer.Creator<User> {

        override fun createFromSerializer(s: Serializer): User {
            // Named arguments map each value to its property, but the arguments are evaluated top
            // to bottom, and that order is what consumes the stream. It must match serializeTo
            // exactly. Non-null strings and the avatar and online parcelables are forced with !!,
            // so a null in any of those positions throws NullPointerException.
            return User(
                id = s.readLong(),
                contactId = s.readNullableLong(),
                contactName = s.readString(),
                contactNew = s.readNullableBoolean(),
                domain = s.readString()!!,
                sex = UserSex.fromCode(s.readInt()),
                avatar = s.readParcelable<ImageList>(ImageList::class.java.classLoader)!!,
                blocked = s.readBoolean(),
                blockedByMe = s.readBoolean(),
                deactivated = s.readBoolean(),
                verified = s.readBoolean(),
                online = s.readParcelable<OnlineInfo>(OnlineInfo::class.java.classLoader)!!,
                firstNameNom = s.readString()!!,
                lastNameNom = s.readString()!!,
                firstNameAcc = s.readString()!!,
                lastNameAcc = s.readString()!!,
                firstNameGen = s.readString()!!,
                lastNameGen = s.readString()!!,
                canCall = s.readBoolean(),
                isService = s.readBoolean(),
                friendStatus = s.readInt(),
                mobilePhone = s.readString()!!,
                isClosed = s.readBoolean(),
                canAccessClosed = s.readBoolean(),
                canBeInvitedToChats = s.readBoolean(),
                isExpired = s.readBoolean(),
                imageStatus = s.readParcelable<ImageStatus>(ImageStatus::class.java.classLoader),
                displayNameType = UserNameType.values()[s.readInt()],
                country = s.readString()!!,
                city = s.readString()!!,
                occupationType = OccupationType.fromId(s.readInt()),
                occupationName = s.readString()!!,
                birthdayDay = s.readNullableInt(),
                birthdayMonth = s.readNullableInt(),
                birthdayYear = s.readNullableInt(),
                canSendFriendRequest = s.readBoolean(),
                avatarIsNft = s.readBoolean(),
                isEsiaVerified = s.readBoolean(),
                isTinkoffVerified = s.readBoolean(),
                isSberVerified = s.readBoolean(),
            )
        }

        /**
         * Returns an array of i nulls, as the Serializer.Creator contract requires.
         */
        override fun newArray(i: Int): Array<out User?> {
            return arrayOfNulls(i)
        }

        /**
         * Паттерн, по которому определается, у юзера дефолтный домен или нет
         */
        private val idPattern: Pattern by lazy { Pattern.compile("id\\d+$") }
    }
}
