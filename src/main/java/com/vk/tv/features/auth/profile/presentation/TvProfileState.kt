/*
 * Holds the immutable state of the TV profile screen and saves and restores it through a Parcel by
 * hand. writeToParcel emits the fields in one fixed order: booleans become 1 or 0 ints, and most
 * nullable fields sit behind a 1 or 0 presence int. TvProfileStateCreator reads them back in the
 * same order, so any added, removed or moved field must change on both sides together. The open
 * sheet goes through writeParcelable, which records its class so that the right ProfileSheet
 * subtype comes back. Accounts, urls and the snackbar use their own writers and creators.
 * canAddChildProfile combines a count over the loaded accounts with the feature flag.
 */
package com.vk.tv.features.auth.profile.presentation

import android.os.Parcel
import android.os.Parcelable
import com.vk.bridges.ProfileType
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.features.auth.profile.data.RelatedUserUrls
import com.vk.mvi.core.data.MviState
import kotlinx.parcelize.parcelableCreator

data class TvProfileState(
	val isLoading: Boolean = true,
	val accounts: List<TvAccount>? = null,
	val isKidsModeEnabled: Boolean = false,
	val hasChildModePincode: Boolean = false,
	val selectedAccount: TvAccount? = null,
	val currentAccount: TvAccount? = null,
	val pincodeUiState: TvPincodeUiState = TvPincodeUiState(),
	val isError: Boolean = false,
	val currentSheet: ProfileSheet? = null,
	val relatedUserUrls: RelatedUserUrls? = null,
	val toggleOrCreateKidModeInProgress: Boolean = false,
	val isResumed: Boolean = true,
	val isChildProfileFeatureEnabled: Boolean = false,
	val initiallyFocusedAccountIndex: Int? = null,
	val snackbar: ProfileSnackbar? = null,
	val isCreateNewChildProfileHintShown: Boolean = false,
) : MviState, Parcelable {
	/**
	 * Пользователь может иметь до 3 профилей за этим аккаунтом вк.
	 * Добавлять профиль можно, только если включена функция детских профилей.
	 */
	fun canAddChildProfile(): Boolean {
		// A null accounts list, as before loading, counts as zero related profiles.
		val childProfilesCount = accounts
			?.count { it.profileType == ProfileType.RELATED }
			?: 0

		// With the limit of 3, two RELATED accounts give 2 < 3 and allow adding when the feature
		// is on. Three give false, and a disabled feature gives false at any count.
		return childProfilesCount < RELATED_PROFILES_LIMIT && isChildProfileFeatureEnabled
	}

	fun hasCurrentSheet() = currentSheet != null

	override fun describeContents(): Int = 0

	/**
	 * This write order is the parcel format and must match TvProfileStateCreator.createFromParcel
	 * field by field.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(if (isLoading) 1 else 0)
		// A nullable list is written as a presence int, then the size, then each account. An empty
		// list writes 1 then 0, unlike null, which writes only 0.
		if (accounts == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(accounts.size)
			accounts.forEach { it.writeToParcel(dest, flags) }
		}
		dest.writeInt(if (isKidsModeEnabled) 1 else 0)
		dest.writeInt(if (hasChildModePincode) 1 else 0)
		if (selectedAccount == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			selectedAccount.writeToParcel(dest, flags)
		}
		if (currentAccount == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			currentAccount.writeToParcel(dest, flags)
		}
		// pincodeUiState is never null, so it is written without a presence int.
		pincodeUiState.writeToParcel(dest, flags)
		dest.writeInt(if (isError) 1 else 0)
		// No presence int here: writeParcelable itself marks null and stores the concrete class
		// name, which readParcelable needs to pick the sheet subtype.
		dest.writeParcelable(currentSheet, flags)
		if (relatedUserUrls == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			relatedUserUrls.writeToParcel(dest, flags)
		}
		dest.writeInt(if (toggleOrCreateKidModeInProgress) 1 else 0)
		dest.writeInt(if (isResumed) 1 else 0)
		dest.writeInt(if (isChildProfileFeatureEnabled) 1 else 0)
		// Index 0 writes 1 then 0, so it stays distinct from null, which writes a single 0.
		if (initiallyFocusedAccountIndex == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(initiallyFocusedAccountIndex)
		}
		if (snackbar == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			snackbar.writeToParcel(dest, flags)
		}
		dest.writeInt(if (isCreateNewChildProfileHintShown) 1 else 0)
	}

	/**
	 * Which modal sheet is open; each subtype carries its own CREATOR so readParcelable can
	 * rebuild it.
	 */
	sealed interface ProfileSheet : Parcelable {
		data class EditProfile(val profileId: Int) : ProfileSheet, Parcelable {
			override fun describeContents(): Int = 0

			override fun writeToParcel(dest: Parcel, flags: Int) {
				dest.writeInt(profileId)
			}

			companion object {
				@Suppress("unused")
				@JvmField
				val CREATOR: Parcelable.Creator<EditProfile> = EditProfileCreator()
			}

			class EditProfileCreator : Parcelable.Creator<EditProfile> {
				override fun createFromParcel(`in`: Parcel): EditProfile {
					return EditProfile(`in`.readInt())
				}

				override fun newArray(size: Int): Array<EditProfile?> {
					return arrayOfNulls(size)
				}
			}
		}

		data object Quit : ProfileSheet, Parcelable {
			override fun describeContents(): Int = 0

			override fun writeToParcel(dest: Parcel, flags: Int) {
				// The object has no data but writes a filler int, which QuitCreator reads and
				// drops to keep writer and reader in step.
				dest.writeInt(1)
			}

			@Suppress("unused")
			@JvmField
			val CREATOR: Parcelable.Creator<Quit> = QuitCreator()

			class QuitCreator : Parcelable.Creator<Quit> {
				override fun createFromParcel(`in`: Parcel): Quit {
					`in`.readInt()
					// Restores to the single Quit instance rather than a new object.
					return Quit
				}

				override fun newArray(size: Int): Array<Quit?> {
					return arrayOfNulls(size)
				}
			}
		}

		data object Pincode : ProfileSheet, Parcelable {
			override fun describeContents(): Int = 0

			override fun writeToParcel(dest: Parcel, flags: Int) {
				dest.writeInt(1)
			}

			@Suppress("unused")
			@JvmField
			val CREATOR: Parcelable.Creator<Pincode> = PincodeCreator()

			class PincodeCreator : Parcelable.Creator<Pincode> {
				override fun createFromParcel(`in`: Parcel): Pincode {
					// Drops the filler int written by Pincode.writeToParcel.
					`in`.readInt()
					return Pincode
				}

				override fun newArray(size: Int): Array<Pincode?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	data class ProfileSnackbar(
		val profileName: String,
		val snackbarTitleRes: Int,
	) : Parcelable {
		override fun describeContents(): Int = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(profileName)
			dest.writeInt(snackbarTitleRes)
		}

		companion object {
			@Suppress("unused")
			@JvmField
			val CREATOR: Parcelable.Creator<ProfileSnackbar> = ProfileSnackbarCreator()
		}

		class ProfileSnackbarCreator : Parcelable.Creator<ProfileSnackbar> {
			override fun createFromParcel(`in`: Parcel): ProfileSnackbar {
				// profileName is non-null when written, so the !! holds for parcels written by
				// this class.
				return ProfileSnackbar(`in`.readString()!!, `in`.readInt())
			}

			override fun newArray(size: Int): Array<ProfileSnackbar?> {
				return arrayOfNulls(size)
			}
		}
	}

	companion object {
		/**
		 * Maximum number of RELATED profiles before canAddChildProfile returns false.
		 */
		private const val RELATED_PROFILES_LIMIT = 3

		@Suppress("unused")
		@JvmField
		val CREATOR: Parcelable.Creator<TvProfileState> = TvProfileStateCreator()
	}

	class TvProfileStateCreator : Parcelable.Creator<TvProfileState> {
		/**
		 * Named arguments are evaluated in the order listed, so this list must follow the write
		 * order exactly.
		 */
		override fun createFromParcel(`in`: Parcel): TvProfileState {
			return TvProfileState(
				isLoading = `in`.readInt() != 0,
				accounts = if (`in`.readInt() == 0) {
					null
				} else {
					val size = `in`.readInt()
					// Builds exactly size accounts, reading each in turn from the current parcel
					// position.
					List(size) { parcelableCreator<TvAccount>().createFromParcel(`in`) }
				},
				isKidsModeEnabled = `in`.readInt() != 0,
				hasChildModePincode = `in`.readInt() != 0,
				selectedAccount = if (`in`.readInt() == 0) {
					null
				} else {
					parcelableCreator<TvAccount>().createFromParcel(`in`)
				},
				currentAccount = if (`in`.readInt() == 0) {
					null
				} else {
					parcelableCreator<TvAccount>().createFromParcel(`in`)
				},
				pincodeUiState = TvPincodeUiState.CREATOR.createFromParcel(`in`),
				isError = `in`.readInt() != 0,
				currentSheet = `in`.readParcelable(TvProfileState::class.java.classLoader),
				relatedUserUrls = if (`in`.readInt() == 0) {
					null
				} else {
					RelatedUserUrls.CREATOR.createFromParcel(`in`)
				},
				toggleOrCreateKidModeInProgress = `in`.readInt() != 0,
				isResumed = `in`.readInt() != 0,
				isChildProfileFeatureEnabled = `in`.readInt() != 0,
				initiallyFocusedAccountIndex = if (`in`.readInt() == 0) null else `in`.readInt(),
				snackbar = if (`in`.readInt() == 0) null else ProfileSnackbar.CREATOR.createFromParcel(`in`),
				isCreateNewChildProfileHintShown = `in`.readInt() != 0,
			)
		}

		override fun newArray(size: Int): Array<TvProfileState?> {
			return arrayOfNulls(size)
		}
	}
}
