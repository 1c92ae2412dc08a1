/*
 * AccountInfoStore saves an Account2 into the im_account_info preference file and rebuilds it on
 * load. store writes the scalar fields and hands the same editor to saveImageList, which adds one
 * URL key per photo size 50, 100, 200 and 400; load reads the same keys back and uses
 * readImageList to rebuild the images. getUid reads a uid saved either as a Long or as an Int.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import com.vk.bridges.Account2
import com.vk.core.extensions.clear
import com.vk.core.preference.Preference
import com.vk.core.util.delegate.LockedDelegate
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.dto.user.UserSex

class AccountInfoStore(private val context: Context) : LockedDelegate<Account2>() {
    private val preferences: Lazy<SharedPreferences> = lazy { Preference.getPrefs("im_account_info") }

    /**
     * Checks the four size keys in ascending order and adds only the ones present; with only
     * photo_100 and photo_400 saved, the list holds two square images, 100 then 400, and with none
     * saved it comes back empty.
     */
    fun readImageList(
        sharedPreferences: SharedPreferences,
    ): ImageList {
        val imageList = ImageList()
        val photo50 = sharedPreferences.getString("photo_50", null)
        if (photo50 != null) {
            imageList.addImage(makeImage(50, photo50))
        }
        val photo100 = sharedPreferences.getString("photo_100", null)
        if (photo100 != null) {
            imageList.addImage(makeImage(100, photo100))
        }
        val photo200 = sharedPreferences.getString("photo_200", null)
        if (photo200 != null) {
            imageList.addImage(makeImage(200, photo200))
        }
        val photo400 = sharedPreferences.getString("photo_400", null)
        if (photo400 != null) {
            imageList.addImage(makeImage(400, photo400))
        }
        return imageList
    }

    fun getPreferences(): SharedPreferences {
        return preferences.value
    }

    /**
     * Width and height both take size, so every image built here is square.
     */
    fun makeImage(size: Int, url: String): Image {
        return Image(size, size, url, false)
    }

    /**
     * When imageList is null every photo key gets a null string, and putString with null removes
     * the key, so a later readImageList adds no image for it.
     */
    fun saveImageList(editor: SharedPreferences.Editor, imageList: ImageList?): SharedPreferences.Editor {
        editor.putString("photo_50", imageList?.getImageUrl(50))
        editor.putString("photo_100", imageList?.getImageUrl(100))
        editor.putString("photo_200", imageList?.getImageUrl(200))
        editor.putString("photo_400", imageList?.getImageUrl(400))
        return editor
    }

    /**
     * saveImageList returns the editor it was given, so the scalar fields and the photo keys all
     * land in a single apply.
     */
    override fun store(account: Account2) {
        saveImageList(
            getPreferences().edit().putLong("uid", account.uid.value)
                .putString("name", account.name)
                .putString("avatarUrl", account.avatarUrl)
                .putInt("sex", account.sex.code)
                .putString("birthDate", account.birthDate)
                .putString("phone", account.phone)
                .putString("domain", account.domain),
            account.photoImage
        ).apply()
    }

    /**
     * Missing keys read as uid 0, name DELETED, sex code 0 and empty strings for the remaining
     * text fields.
     */
    override fun load(): Account2 {
        return Account2(
            UserId(getUid()),
            getPreferences().getString("name", "DELETED") as String,
            getPreferences().getString("avatarUrl", ""),
            UserSex.fromCode(getPreferences().getInt("sex", 0)),
            getPreferences().getString("birthDate", "") as String,
            getPreferences().getString("phone", ""),
            getPreferences().getString("domain", ""),
            readImageList(getPreferences())
        )
    }

    // The id may have been stored as an Int by older versions.
    fun getUid(): Long {
        // getLong throws ClassCastException when the saved value is an Int, and the fallback
        // widens it, so a stored Int 7 reads as 7L; a missing key gives 0 on either path.
        return try {
            getPreferences().getLong("uid", 0)
        } catch (e: ClassCastException) {
            getPreferences().getInt("uid", 0).toLong()
        }
    }

    override fun onInvalidate() {
        clear(getPreferences())
    }

    companion object
}
