package app.users

import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize
import com.vk.superapp.api.dto.group.CyneVo
import com.vk.superapp.api.dto.group.CyneVoShortInfo

/**
 * Маппер для преобразования DTO групп в CyneVo и CyneVoShortInfo
 */
class GroupMapper {
    
    /**
     * Преобразует ответ с группой в CyneVo
     * @param dto DTO с информацией о группе
     * @return Объект CyneVo с данными группы
     */
    fun mapGroupResponse(dto: GroupsGetByIdObjectResponseDto): CyneVo {
        // Uses only the first group. A null or empty list throws IllegalArgumentException instead
        // of returning a placeholder.
        val group = dto.a()?.firstOrNull() 
            ?: throw IllegalArgumentException("There isn't group in response")
        
        return mapGroup(group)
    }
    
    /**
     * Преобразует объект GroupsGroupFullDto в CyneVo
     * @param dto DTO с полной информацией о группе
     * @return Объект CyneVo с данными группы
     */
    fun mapGroup(dto: GroupsGroupFullDto): CyneVo {
        // Missing strings become empty and a missing l() count becomes 0, so CyneVo receives no
        // nulls from here.
        return CyneVo(
            dto.b().value,
            dto.d() ?: "",
            dto.f() ?: "",
            dto.l()?.c() ?: 0
        )
    }
    
    /**
     * Преобразует ответ с группой в CyneVoShortInfo
     * @param dto DTO с информацией о группе
     * @return Объект CyneVoShortInfo с данными краткой информации о группе
     */
    fun mapGroupShortInfo(dto: GroupsGetByIdObjectResponseDto): CyneVoShortInfo {
        // Same rule as mapGroupResponse: extra groups are ignored, and having none throws.
        val group = dto.a()?.firstOrNull() 
            ?: throw IllegalArgumentException("There isn't group in response")
        
        // Photo sizes run from smallest to largest: 50, 100, 200 and 400 pixel squares. A missing
        // URL becomes an empty string but keeps its slot, so there are always four entries.
        return CyneVoShortInfo(
            mapGroup(group),
            group.j() ?: "",
            group.l()?.c() ?: 0,
            group.k()?.c() ?: "",
            group.m()?.c() ?: 0,
            group.a() ?: "",
            group.c() ?: 0,
            WebImage(
                listOf(
                    WebImageSize(group.i() ?: "", 50, 50),
                    WebImageSize(group.f() ?: "", 100, 100),
                    WebImageSize(group.g() ?: "", 200, 200),
                    WebImageSize(group.h() ?: "", 400, 400)
                )
            )
        )
    }
}
