/*
 * Builds content URIs for a users provider whose authority is derived from a package name, with
 * every URI carrying the query version=2.
 */
package provider

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import com.vk.dto.common.id.UserId

/**
 * Provides URIs for users content provider.
 */
object UsersProviderUris {
    
    fun getAuthority(packageName: String) = "$packageName.UsersContentProvider"
    
    fun buildBaseUri(packageName: String): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority(getAuthority(packageName))
        .appendQueryParameter("version", "2")
        .build()
    
    object UsersUris {
        fun buildUsersUri(packageName: String): Uri = 
            Uri.withAppendedPath(buildBaseUri(packageName), "users")
        
        fun buildUserUri(packageName: String, userId: UserId): Uri {
            return ContentUris.withAppendedId(buildUsersUri(packageName), userId.value)
        }
    }
}
