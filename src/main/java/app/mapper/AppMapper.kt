/*
 * Converts the API's minimal app DTO into ApiApplication, defaulting absent booleans to false and
 * the members count to 0, and delegates icons, ad config, splash screen and placeholder to
 * helpers, of which the last three return null for a null input.
 */
package app.mapper

import android.graphics.Color
import com.vk.api.generated.apps.dto.AppsAppAdConfigDto
import com.vk.api.generated.apps.dto.AppsAppMinDto
import com.vk.api.generated.apps.dto.AppsAppPlaceholderInfoDto
import com.vk.api.generated.apps.dto.AppsSplashScreenDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.data.ApiApplication
import com.vk.dto.common.id.UserId
import com.vk.dto.photo.Photo
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo
import com.vk.external.miniapp.net.app.WebAppSplashScreen

class AppMapper {

    fun mapApplication(dto: AppsAppMinDto) = ApiApplication().apply {
        id = UserId(dto.id.toLong())
        title = dto.title
        description = dto.description
        // requirements receives the app type's enum constant name, not a description.
        requirements = dto.type.name
        photo = mapPhoto(dto)
        mobileIphoneUrl = dto.mobileIphoneUrl ?: false
        isInstalled = dto.isInstalled ?: false
        authorGroup = dto.authorOwnerId?.let { UserId(it.toLong()) }
        isHasOnlineBot = dto.hasOnlineBot ?: false
        isMobileIphoneUrl = dto.isMobileIphoneUrl ?: false
        membersCount = dto.membersCount ?: 0
        platform = dto.platformId
        screenName = dto.screenName
        sectionName = dto.section
        isPopular = dto.isPopular == BaseBoolIntDto.YES
        isTabWeb = dto.isTabWeb ?: false
        textLinkBg = dto.textLinkBg
        // Color.parseColor throws IllegalArgumentException for an unparseable string, e.g.
        // "#1A73E8" becomes an ARGB int but "not-a-color" fails.
        textLinkColor = dto.textLinkColor?.let { Color.parseColor(it) }
        isSplashScreenAllowed = dto.isSplashScreenAllowed ?: false
        isWriteMsgAllowed = dto.isWriteMsgAllowed ?: false
        isFavorite = dto.isFavorite ?: false
        isAddedToCatalog = dto.isAddedToCatalog ?: false
        adConfig = mapAdConfig(dto.adConfig)
        splashScreen = mapSplashScreen(dto.splashScreen)
        openMediumGreeting = dto.openMediumGreeting ?: false
        isOpenSearch = dto.isOpenSearch ?: false
        extra = dto.extra
        submenuHeader = dto.submenuHeader ?: false
        configPlaceholderInfo = mapPlaceholderInfo(dto.placeholderInfo)
        isOwn = dto.isOwn ?: false
    }

    /**
     * One square ImageSize per present icon; absent sizes are skipped, so icon75 and icon576 alone
     * give 75x75 and 576x576, and no icons give an empty Image.
     */
    fun mapPhoto(dto: AppsAppMinDto) = Photo(
        Image(
            listOfNotNull(
                dto.icon75?.createImageSize(75),
                dto.icon139?.createImageSize(139),
                dto.icon150?.createImageSize(150),
                dto.icon278?.createImageSize(278),
                dto.icon576?.createImageSize(576)
            )
        )
    )

    /**
     * Only adsGroupId carries over; the remaining WebAdConfig arguments are fixed at 0 and false,
     * and a null dto or adsGroupId yields null.
     */
    fun mapAdConfig(dto: AppsAppAdConfigDto?) = dto?.adsGroupId?.toInt()?.let { adsGroupId ->
        WebAdConfig(adsGroupId, 0, false, false, false)
    }

    /**
     * A missing url or background color becomes an empty string and a missing animation flag
     * becomes false.
     */
    fun mapSplashScreen(dto: AppsSplashScreenDto?) = dto?.let {
        WebAppSplashScreen(
            dto.url.orEmpty(),
            dto.backgroundColor.orEmpty(),
            dto.isAnimated ?: false
        )
    }

    fun mapPlaceholderInfo(dto: AppsAppPlaceholderInfoDto?) = dto?.let {
        WebAppPlaceholderInfo(
            dto.title.orEmpty(),
            dto.subtitle.orEmpty(),
            WebAppPlaceholderInfo.Reason.parse(dto.reason)
        )
    }

    /**
     * Member extension, so it is callable only inside AppMapper; width and height both equal size
     * and the type comes from ImageSize.getTypeForSize.
     */
    fun String.createImageSize(size: Int) = ImageSize(this, size, size, ImageSize.getTypeForSize(size, size))
}
