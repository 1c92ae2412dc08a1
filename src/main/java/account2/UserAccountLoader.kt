/*
 * Builds a users request asking for four photo sizes, from 400 down to 50, wraps it through the
 * request factory and emits the mapped TvAccount on a Single.
 */
package account2

import app.api.request.ApiRequestFactory
import app.users2.UsersApiFactory
import com.vk.api.generated.users.dto.UsersFieldsDto
import io.reactivex.rxjava3.core.Single
import tv.account.TvAccount

/**
 * Loads the user account together with its photo fields.
 */
class UserAccountLoader {
    
    fun loadAccount(): Single<TvAccount> {
        val request = ApiRequestFactory.wrapRequest(
            UsersApiFactory.create().getUsers(
                fields = listOf(
                    UsersFieldsDto.PHOTO_400,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_50,
                )
            )
        )
        
        // Mapping failures surface as the Single's error: an empty list fails the check in
        // UserMapper, and a null mapping fails the non-null assertion.
        return request.toSingle().map { UserMapper(it)!! }
    }
}
