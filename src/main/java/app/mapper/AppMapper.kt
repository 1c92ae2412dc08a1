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
import com.vk.superapp.api.dto.app.WebAdConfig
import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo
import com.vk.superapp.api.dto.app.WebAppSplashScreen

class AppMapper {

    /**
     * Missing flags map to false and a missing member count to 0, so those fields are never null.
     */
    fun mapApplication(dto: AppsAppMinDto) = ApiApplication().apply {
        id = UserId(dto.id.toLong())
        title = dto.title
        description = dto.z()
        requirements = dto.C().name
        photo = mapPhoto(dto)
        mobileIphoneUrl = dto.b() ?: false
        isInstalled = dto.I() ?: false
        authorGroup = dto.c()?.let { UserId(it.toLong()) }
        isHasOnlineBot = dto.M() ?: false
        isMobileIphoneUrl = dto.H() ?: false
        membersCount = dto.x() ?: 0
        platform = dto.B()
        screenName = dto.D()
        sectionName = dto.y()
        // Only an explicit YES counts as popular; NO or a missing value gives false.
        isPopular = dto.h() == BaseBoolIntDto.YES
        isTabWeb = dto.P() ?: false
        textLinkBg = dto.n()
        // Color.parseColor throws on a malformed colour string, which fails the whole mapping.
        textLinkColor = dto.d()?.let { Color.parseColor(it) }
        isSplashScreenAllowed = dto.o() ?: false
        isWriteMsgAllowed = dto.p() ?: false
        isFavorite = dto.f() ?: false
        isAddedToCatalog = dto.g() ?: false
        adConfig = mapAdConfig(dto.a())
        splashScreen = mapSplashScreen(dto.A())
        openMediumGreeting = dto.u() ?: false
        isOpenSearch = dto.F() ?: false
        extra = dto.E()
        submenuHeader = dto.N() ?: false
        configPlaceholderInfo = mapPlaceholderInfo(dto.t())
        isOwn = dto.r() ?: false
    }

    /**
     * Only sizes present in the DTO are kept, each square: 75 gives 75 by 75. With none, the image
     * is empty.
     */
    fun mapPhoto(dto: AppsAppMinDto) = Photo(
        Image(
            listOfNotNull(
                dto.m()?.createImageSize(75),
                dto.i()?.createImageSize(139),
                dto.j()?.createImageSize(150),
                dto.k()?.createImageSize(278),
                dto.l()?.createImageSize(576)
            )
        )
    )

    /**
     * No ad config is built unless the DTO carries a group id.
     */
    fun mapAdConfig(dto: AppsAppAdConfigDto?) = dto?.a()?.toInt()?.let { adsGroupId ->
        WebAdConfig(adsGroupId)
    }

    fun mapSplashScreen(dto: AppsSplashScreenDto?) = dto?.let {
        WebAppSplashScreen(
            dto.b().orEmpty(),
            dto.a().orEmpty(),
            dto.c() ?: false
        )
    }

    fun mapPlaceholderInfo(dto: AppsAppPlaceholderInfoDto?) = dto?.let {
        WebAppPlaceholderInfo(
            dto.title.orEmpty(),
            dto.b(),
            WebAppPlaceholderInfo.Reason.a(dto.a())
        )
    }

    fun String.createImageSize(size: Int) = ImageSize(this, size, size, ImageSize.sizeType(size, size))
}
