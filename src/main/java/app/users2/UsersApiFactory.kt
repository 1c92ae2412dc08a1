/*
 * Builds a UsersApi whose two overrides, getUsers and searchUsers, forward every argument
 * unchanged to UsersService's own implementations. UsersApi declares nothing further, so the
 * resulting object behaves exactly as those inherited implementations do.
 */
package app.users2

import com.vk.common.api.generated.ApiCall
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersGetNameCaseDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchSortDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId

object UsersApiFactory {

    @JvmStatic
    fun create(): UsersApi {
        // Each call creates a new anonymous instance; it holds no state, so instances are
        // interchangeable.
        return object : UsersApi {
            override fun getUsers(
                userIds: List<UserId>?,
                ownerIds: List<UserId>?,
                fields: List<UsersFieldsDto>?,
                nameCase: UsersGetNameCaseDto?,
                extra: List<String>?
            ): ApiCall<List<UsersUserFullDto>> {
                // Arguments go to super in declaration order, nulls included, so the returned
                // ApiCall is whatever the inherited getUsers builds.
                return super.getUsers(userIds, ownerIds, fields, nameCase, extra)
            }

            override fun searchUsers(
                q: String?,
                sort: UsersSearchSortDto?,
                count: Int?,
                offset: Int?,
                fields: List<UsersFieldsDto>?,
                cityId: Int?,
                countryId: Int?,
                schoolId: Int?,
                universityId: Int?,
                hometown: String?,
                ageFrom: Int?,
                ageTo: Int?,
                birthDay: Int?,
                birthMonth: Int?,
                birthYear: Int?,
                sex: UsersSearchSexDto?,
                status: UsersSearchStatusDto?,
                companyId: Int?,
                groupId: Int?,
                politicalId: Int?,
                lifeMainId: Int?,
                peopleMainId: Int?,
                hasPhoto: Boolean?,
                online: Boolean?,
                relation: Int?,
                smoking: Int?,
                alcohol: Int?,
                religion: Int?,
                inspiredBy: Int?,
                interests: String?,
                company: String?,
                movies: String?,
                fromUser: UserId?,
                extraFields: List<String>?,
                tag: String?
            ): ApiCall<UsersSearchResponseDto> {
                // All 35 parameters are passed by position in declaration order. If UsersService
                // adds or reorders a parameter, this override's signature and this call must
                // change together. Many parameters share the type Int? or String?, so a misordered
                // argument would still compile and send a value as the wrong filter.
                return super.searchUsers(q, sort, count, offset, fields, cityId, countryId, schoolId, universityId, hometown, ageFrom, ageTo, birthDay, birthMonth, birthYear, sex, status, companyId, groupId, politicalId, lifeMainId, peopleMainId, hasPhoto, online, relation, smoking, alcohol, religion, inspiredBy, interests, company, movies, fromUser, extraFields, tag)
            }
        }
    }
}
