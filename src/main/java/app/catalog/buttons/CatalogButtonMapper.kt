/*
 * Turns catalog button DTOs from the API layer into the app's CatalogButton models. mapButton is
 * the entry point: it rejects a missing DTO, action or action type, then builds one concrete
 * button class per action type and returns null for any type it has no branch for. Option lists go
 * either through this class's own mapOption, which also builds icon and badge, or through the
 * shared FilterOptionMapper held lazily in optionMapper, depending on the branch. Open-URL buttons
 * are built by buildOpenUrlButton, which resolves the link target through mapTarget.
 */
package app.catalog.buttons

import app.mappers.BoolIntMapper
import app.mappers.ImageMapper
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.base.dto.BaseOwnerButtonActionTargetDto
import com.vk.api.generated.catalog.dto.CatalogButtonDto
import com.vk.api.generated.catalog.dto.CatalogButtonOptionsDto
import com.vk.catalog2.core.api.dto.CatalogFilterData
import com.vk.catalog2.core.api.dto.buttons.CatalogButton
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonAddFriends
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonClearRecent
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonCreatePlaylist
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonDragAndRemove
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonEnterEditMode
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonExpandBlock
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonFilters
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonFriendsCleanup
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonImportContacts
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonMakeCall
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonMarketOptions
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonMyAudiosSectionOptions
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonOpenDialog
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonOpenScreen
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonOpenSection
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonOpenUrl
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonPlayAudioFromBlock
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonRemoveFriend
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonSearchMode
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonUpdateNonActiveGroups
import com.vk.dto.common.actions.ActionOpenUrl
import com.vk.dto.common.id.UserId

/**
 * Маппер кнопок каталога.
 */
class CatalogButtonMapper {

    /**
     * Created on the first read of value and reused afterwards; lazy with a plain initializer uses
     * the synchronized mode, so concurrent first reads still build a single FilterOptionMapper.
     * JvmField exposes it as a public field.
     */
    @JvmField
    val optionMapper: Lazy<FilterOptionMapper> = lazy(OptionMapperFactory)

    /**
     * Reading this creates the FilterOptionMapper if no earlier access has.
     */
    fun getOptionMapper(): FilterOptionMapper = optionMapper.value

    /**
     * The when has no else branch, so it must cover every constant of the target enum plus null;
     * adding a constant to that enum stops this from compiling until a branch is added. A missing
     * target maps to Target.d.
     */
    fun mapTarget(dto: BaseLinkButtonActionDto): ActionOpenUrl.Target {
        return when (dto.l()) {
            null -> ActionOpenUrl.Target.d
            BaseOwnerButtonActionTargetDto.INTERNAL -> ActionOpenUrl.Target.internal
            BaseOwnerButtonActionTargetDto.EXTERNAL -> ActionOpenUrl.Target.external
            BaseOwnerButtonActionTargetDto.AUTHORIZE -> ActionOpenUrl.Target.authorize
        }
    }

    /**
     * Unlike FilterOptionMapper.mapOption, this version turns a missing value into an empty
     * string, converts checked through BoolIntMapper, builds icon and badge with fresh ImageMapper
     * and CatalogBadgeMapper instances on every call, and sets uid instead of payload. In
     * mapButton only the tabs and sorting branch uses it.
     */
    fun mapOption(option: CatalogButtonOptionsDto): CatalogFilterData =
        CatalogFilterData(
            id = option.e(),
            sectionId = option.j(),
            value = option.c()?.value ?: "",
            checked = BoolIntMapper.map(option.f()),
            icon = option.d()?.let { ImageMapper().map(it) },
            badge = option.a()?.let { CatalogBadgeMapper().toBadge(it) },
            uid = option.b(),
        )

    /**
     * Within mapButton this is called only for OPEN_URL, with an action that has already been
     * null-checked, so the null return matters only to other callers.
     */
    fun buildOpenUrlButton(
        appId: String?,
        actionId: String?,
        action: BaseLinkButtonActionDto?,
        merchantId: String?,
        welleZaToken: String? = null,
    ): CatalogButtonOpenUrl? {
        if (action == null) return null
        // Missing appId and url become empty strings. welleZaToken is null unless the caller passes
        // it, and mapButton never does.
        return CatalogButtonOpenUrl(
            actionType = action.m().value,
            actionId = actionId,
            appId = appId ?: "",
            action = ActionOpenUrl(
                url = action.n() ?: "",
                target = mapTarget(action),
            ),
            merchantId = merchantId,
            welleZaToken = welleZaToken,
        )
    }

    /**
     * Returns null in four cases: dto is null, dto.a() is null, the action's m() is null, or the
     * type has no branch below. For example, an OPEN_URL DTO yields whatever buildOpenUrlButton
     * returns, while an unlisted type yields null rather than a generic button.
     */
    fun mapButton(dto: CatalogButtonDto?): CatalogButton? {
        if (dto == null) return null
        val btn = dto.a() ?: return null
        val type = btn.m() ?: return null
        val dtoAction = dto.a() ?: return null

        return when (type) {
            // Both section types share one constructor; type.value records which of the two it
            // was. A missing title or icon becomes an empty string.
            BaseLinkButtonActionTypeDto.OPEN_SECTION,
            BaseLinkButtonActionTypeDto.OPEN_SECTION_SLIDER_CELL ->
                CatalogButtonOpenSection(
                    type = type.value,
                    id = dto.f(),
                    title = dto.getTitle() ?: "",
                    icon = dto.s() ?: "",
                    iconSize = dto.u(),
                    section = dtoAction.c(),
                    clickedItemData = dto.i(),
                    buttonUid = dto.o(),
                )

            // appId comes from getTitle() and merchantId from i(); no welleZaToken is passed, so
            // it stays null.
            BaseLinkButtonActionTypeDto.OPEN_URL ->
                buildOpenUrlButton(
                    appId = dto.getTitle(),
                    actionId = dto.f(),
                    action = dtoAction,
                    merchantId = dto.i(),
                )

            BaseLinkButtonActionTypeDto.OPEN_SCREEN ->
                CatalogButtonOpenScreen(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    screen = dtoAction.c(),
                    appId = dto.getTitle() ?: "",
                    iconUrl = dto.c() ?: "",
                )

            // Missing query and uid become empty strings; the other fields pass through unchanged,
            // nulls included.
            BaseLinkButtonActionTypeDto.SEARCH_MODE ->
                CatalogButtonSearchMode(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    query = dto.d() ?: "",
                    uid = dto.r() ?: "",
                    searchApp = dtoAction.c(),
                    clickedItemId = dto.s(),
                    recommendationContext = dto.n(),
                    buttonType = dto.m(),
                )

            // ADD_FRIENDS and FRIENDS_CLEANUP build different classes from the same three values:
            // the action type, f() and the action's c().
            BaseLinkButtonActionTypeDto.ADD_FRIENDS ->
                CatalogButtonAddFriends(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    section = dtoAction.c(),
                )

            BaseLinkButtonActionTypeDto.FRIENDS_CLEANUP ->
                CatalogButtonFriendsCleanup(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    section = dtoAction.c(),
                )

            // The call, message and remove branches read the same fields and differ only in the
            // class built; isAlwaysNeedFilters is false when e() is null.
            BaseLinkButtonActionTypeDto.FRIENDS_CALL ->
                CatalogButtonMakeCall(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    uid = dto.u() ?: "",
                    isAlwaysNeedFilters = dto.e() ?: false,
                    section = dtoAction.c(),
                )

            BaseLinkButtonActionTypeDto.FRIENDS_MESSAGE ->
                CatalogButtonOpenDialog(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    uid = dto.u() ?: "",
                    isAlwaysNeedFilters = dto.e() ?: false,
                    section = dtoAction.c(),
                )

            BaseLinkButtonActionTypeDto.FRIENDS_REMOVE ->
                CatalogButtonRemoveFriend(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    uid = dto.u() ?: "",
                    isAlwaysNeedFilters = dto.e() ?: false,
                    section = dtoAction.c(),
                )

            // FRIENDS_LISTS and FRIENDS_SORT_MODES build identical CatalogButtonFilters; options
            // go through the shared FilterOptionMapper, so icons are dropped and payload is kept,
            // and a null option list stays null rather than becoming empty.
            BaseLinkButtonActionTypeDto.FRIENDS_LISTS ->
                CatalogButtonFilters(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    icon = dto.d() ?: "",
                    title = dto.getTitle() ?: "",
                    options = dto.k()?.map { optionMapper.value.mapOption(it) },
                    needPausePanelScroll = dto.l(),
                    section = dtoAction.c(),
                )

            BaseLinkButtonActionTypeDto.FRIENDS_SORT_MODES ->
                CatalogButtonFilters(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    icon = dto.d() ?: "",
                    title = dto.getTitle() ?: "",
                    options = dto.k()?.map { optionMapper.value.mapOption(it) },
                    needPausePanelScroll = dto.l(),
                    section = dtoAction.c(),
                )

            // These three types map options with this class's own mapOption, so icons and badges
            // are kept, and they pass no section, unlike the friends filter branches.
            BaseLinkButtonActionTypeDto.GROUPS_MY_GROUPS_TABS,
            BaseLinkButtonActionTypeDto.PODCASTS_SUBSECTION_TABS,
            BaseLinkButtonActionTypeDto.SELECT_SORTING ->
                CatalogButtonFilters(
                    actionType = type.value,
                    actionId = dto.f(),
                    icon = dto.d() ?: "",
                    title = dto.getTitle() ?: "",
                    options = dto.k()?.map { mapOption(it) },
                    needPausePanelScroll = dto.l(),
                )

            // groupIds falls back to an empty list, while options stays null when k() is null.
            BaseLinkButtonActionTypeDto.GROUPS_NON_ACTIVE_GROUPS_UPDATE ->
                CatalogButtonUpdateNonActiveGroups(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    section = dtoAction.c(),
                    options = dto.k()?.map { optionMapper.value.mapOption(it) },
                    groupIds = dto.t() ?: emptyList(),
                )

            BaseLinkButtonActionTypeDto.IMPORT_CONTACTS ->
                CatalogButtonImportContacts(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    section = dtoAction.c(),
                )

            // title is always empty here, and actionType comes from the already checked type.
            BaseLinkButtonActionTypeDto.CLEAR_RECENT_GROUPS ->
                CatalogButtonClearRecent(
                    actionType = type.value,
                    actionId = dto.f(),
                    title = "",
                    groupIds = dto.t() ?: emptyList(),
                    section = dtoAction.c(),
                    confirmTitle = dto.u(),
                )

            BaseLinkButtonActionTypeDto.EXPAND_BLOCK_LOCAL ->
                CatalogButtonExpandBlock(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    icon = dto.d() ?: "",
                    title = dto.getTitle() ?: "",
                    text = dto.u() ?: "",
                    3,
                )

            // Like EDIT_ITEMS below, only the type is carried and nothing else from the DTO is
            // read.
            BaseLinkButtonActionTypeDto.MY_AUDIOS_SECTION_OPTIONS ->
                CatalogButtonMyAudiosSectionOptions(
                    actionType = type.value,
                )

            // A missing m() gives UserId.DEFAULT, a missing b() gives blockIndex 0, and a missing
            // j() gives an empty list.
            BaseLinkButtonActionTypeDto.MARKET_OPTIONS ->
                CatalogButtonMarketOptions(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    uid = dto.m() ?: UserId.DEFAULT,
                    blockIndex = dto.b()?.toInt() ?: 0,
                    clickableButtons = dto.j() ?: emptyList(),
                )

            // useShuffle is always true, so this type only ever yields shuffled playback.
            BaseLinkButtonActionTypeDto.PLAY_SHUFFLED_AUDIOS_FROM_BLOCK ->
                CatalogButtonPlayAudioFromBlock(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    title = dto.getTitle() ?: "",
                    uid = dto.d() ?: "",
                    useShuffle = true,
                    section = dtoAction.c(),
                )

            BaseLinkButtonActionTypeDto.ENTER_EDIT_MODE ->
                CatalogButtonEnterEditMode(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    value = dto.d() ?: "",
                    section = dtoAction.c(),
                )

            BaseLinkButtonActionTypeDto.EDIT_ITEMS ->
                CatalogButtonDragAndRemove(
                    actionType = type.value,
                )

            // ownerId falls back to UserId.DEFAULT when m() is null, and uid to an empty string.
            BaseLinkButtonActionTypeDto.CREATE_PLAYLIST ->
                CatalogButtonCreatePlaylist(
                    actionType = dtoAction.m().value,
                    actionId = dto.f(),
                    uid = dto.getTitle() ?: "",
                    ownerId = dto.m() ?: UserId.DEFAULT,
                    section = dtoAction.c(),
                )

            else -> null
        }
    }

    /**
     * One stateless object serves as the lazy initializer; each invoke builds a new
     * FilterOptionMapper, but lazy calls it at most once per CatalogButtonMapper.
     */
    private object OptionMapperFactory : () -> FilterOptionMapper {
        override fun invoke(): FilterOptionMapper = FilterOptionMapper()
    }
}
