package com.vk.internal.api.apps.dto

import apps.AdsSlots
import apps.CatalogBanner
import apps.IframeSettings
import apps.Ratings
import apps.SplashScreen
import com.google.gson.annotations.SerializedName
import com.vk.internal.api.base.dto.BaseBoolInt
import com.vk.internal.api.video.dto.VideoVideo
import friends.FriendsUseApp
import photos.PhotosPhoto

data class AppsApp(
    /**
     *  вид отображения приложения
     */
    @SerializedName("type")
    val type: AppsAppType,
    /**
     *  идентификатор приложения
     */
    @SerializedName("id")
    val id: Int,
    /**
     *  название приложения
     */
    @SerializedName("title")
    val title: String,
    /**
     *  адрес ссылки, позволяющей написать автору приложения
     */
    @SerializedName("author_url")
    val authorUrl: String? = null,
    /**
     * баннер приложения 1120 рх
     */
    @SerializedName("banner_1120")
    val banner1120: String? = null,
    /**
     * баннер приложения 560 рх
     */
    @SerializedName("banner_560")
    val banner560: String? = null,
    /**
     * (только для приложений из каталога) адрес изображения 16×16 рх
     */
    @SerializedName("icon_16")
    val icon16: String? = null,
    /**
     * (только для приложений из каталога) является ли приложение новым
     */
    @SerializedName("is_new")
    val isNew: BaseBoolInt? = null,
    /**
     * (только для приложений из каталога) 1 — друг включил оповещения для приложения, 0 — нет
     */
    @SerializedName("push_enabled")
    val pushEnabled: BaseBoolInt? = null,
    /**
     *  ориентация экрана приложения, возможные значения: 0 — портретная, 1 — ландшафтная
     */
    @SerializedName("screen_orientation")
    val screenOrientation: Int? = null,
    /**
     * (только для приложений из каталога) настройки баннера приложения в каталоге
     */
    @SerializedName("catalog_banner")
    val catalogBanner: CatalogBanner? = null,
    /**
     *  (только для приложений из каталога) идентификаторы друзей пользователя, также пользующихся этим приложением.
     * Если список друзей пользователя недоступен, в ответе сервера не приходит параметр friends.
     */
    @SerializedName("friends")
    val friends: List<Int>? = null,
    /**
     *  позиция приложения в каталоге (0-9 — топ-баннер, начиная с 10 — спутники)
     */
    @SerializedName("catalog_position")
    val catalogPosition: Int? = null,
    /**
     *  (только для приложений из каталога) описание приложения
     */
    @SerializedName("description")
    val description: String? = null,
    /**
     *  (только для приложений из каталога) жанр приложения
     */
    @SerializedName("genre")
    val genre: String? = null,
    /**
     *  (только для приложений из каталога) жанр приложения
     */
    @SerializedName("genre_id")
    val genreId: Int? = null,
    /**
     * (только для приложений из каталога) объект с настройками iframe-приложения.
     */
    @SerializedName("iframe_settings")
    val iframeSettings: IframeSettings? = null,
    /**
     *  является ли приложение платформы Open Edition международным
     */
    @SerializedName("international")
    val international: Boolean? = null,
    /**
     *  (только для приложений из каталога) находится ли приложение в каталоге
     */
    @SerializedName("is_in_catalog")
    val isInCatalog: Int? = null,
    /**
     *  (только для приложений из каталога) ссылка на установку приложения для текущего пользователя
     */
    @SerializedName("install_url")
    val installUrl: String? = null,
    /**
     *  (только для приложений из каталога) тип управления приложением с тачскрина
     */
    @SerializedName("mobile_controls_type")
    val mobileControlsType: Int? = null,
    /**
     *  (только для приложений из каталога) тип мобильной версии игры:
     * * 0 — приложение имеет только flash версию
     * * 1 — приложение имеет как flash, так и html5 версию
     * * 2 — приложение имеет только html5 версию
     */
    @SerializedName("mobile_view_support_type")
    val mobileViewSupportType: Int? = null,
    /**
     *  (только для игр) константа, определяющая режим работы с рейтингом
     */
    @SerializedName("leaderboard_type")
    val leaderboardType: AppsAppLeaderboardType? = null,
    /**
     *  (только для приложений из каталога) количество пользователей, установивших приложение
     */
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @SerializedName("platform_id")
    val platformId: String? = null,
    /**
     *  (только для приложений из каталога) дата публикации
     */
    @SerializedName("published_date")
    val publishedDate: Int? = null,
    /**
     *  (только для приложений из каталога)
     */
    @SerializedName("promo_video")
    val promoVideo: VideoVideo? = null,
    /**
     *  (только для приложений из каталога) рейтинг
     */
    @SerializedName("ratings")
    val ratings: Ratings? = null,
    /**
     * (только для приложений из каталога)
     */
    @SerializedName("rights")
    val rights: List<Any>? = null,
    /**
     *  короткий адрес приложения, например: apiclub
     */
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("screenshots")
    val screenshots: List<PhotosPhoto>? = null,
    /**
     *  (только для приложений из каталога) раздел в каталоге
     */
    @SerializedName("section")
    val section: String? = null,
    /**
     *  (только для приложений из каталога) ссылка, позволяющая открыть приложение во внешнем браузере
     */
    @SerializedName("external_browser_url")
    val externalBrowserUrl: String? = null,
    /**
     *  (только для игр) данные бейджа
     */
    @SerializedName("badge")
    val badge: String? = null,
    @SerializedName("preload_ad_types")
    val preloadAdTypes: List<String>? = null,
    /**
     *  (только для приложений из каталога) широкоэкранное ли приложение
     */
    @SerializedName("is_widescreen")
    val isWidescreen: Boolean? = null,
    /**
     *  транслитерация названия, например: apiru (для приложения «API»)
     */
    @SerializedName("transliteration_name")
    val transliterationName: String? = null,
    /**
     *  (только для приложений из каталога) информация о друзьях пользователя, пользующихся данным приложением:
     *
     * * count — количество друзей пользователя, пользующихся данным приложением. Если список друзей пользователя недоступен, в ответе сервера это поле не придёт.
     * * preview — массив из аватаров пользователей, но не больше трёх. Если список друзей пользователя недоступен или никто не пользуется приложением, это поле не придёт.
     */
    @SerializedName("friends_use_app")
    val friendsUseApp: FriendsUseApp? = null,
    /**
     * (только для приложений из каталога)
     */
    @SerializedName("is_vk_pay_disabled")
    val isWelleZaDisabled: Boolean? = null,
    /**
     *  (только для приложений из каталога) тип баджа на иконке приложения возможные значения: notification_gift, notification_discount，notification_update
     */
    @SerializedName("notification_badge_type")
    val notificationBadgeType: NotificationBadgeType? = null,
    /**
     *  (только для приложений из каталога) стиль приложения (для мобильных), возможные значения:
     * * 0 — стандартный,
     * * 1 — "новогодний"
     */
    @SerializedName("supported_style")
    val supportedStyle: Int? = null,
    /**
     *  (только для приложений из каталога) Идентификатор автора приложения
     */
    @SerializedName("author_owner_id")
    val authorOwnerId: Int? = null,
    /**
     *  (только для приложений из каталога)
     */
    @SerializedName("can_cache")
    val canCache: Boolean? = null,
    /**
     *  (только для приложений из каталога) whether the app's notifications are enabled
     */
    @SerializedName("are_notifications_enabled")
    val areNotificationsEnabled: Boolean? = null,
    /**
     *  (только для приложений из каталога) is install screen enabled
     */
    @SerializedName("is_install_screen")
    val isInstallScreen: Boolean? = null,
    /**
     *  (только для приложений из каталога) is app favourite
     */
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    /**
     *  (только для приложений из каталога) is app recommended
     */
    @SerializedName("is_recommended")
    val isRecommended: Boolean? = null,
    @SerializedName("is_installed")
    val isInstalled: Boolean? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("install_screen_url")
    val installScreenUrl: String? = null,
    @SerializedName("hide_tabbar")
    val hideTabbar: BaseBoolInt? = null,
    @SerializedName("preload_url")
    val preloadUrl: String? = null,
    /**
     * адрес изображения 139×139 рх
     */
    @SerializedName("icon_139")
    val icon139: String? = null,
    /**
     * адрес изображения 150×150 рх
     */
    @SerializedName("icon_150")
    val icon150: String? = null,
    /**
     * адрес изображения 278×278 рх
     */
    @SerializedName("icon_278")
    val icon278: String? = null,
    /**
     * адрес изображения 576×576 рх
     */
    @SerializedName("icon_576")
    val icon576: String? = null,
    /**
     * Цвет фона лоадера
     */
    @SerializedName("background_loader_color")
    val backgroundLoaderColor: String? = null,
    /**
     * Иконка лоадера
     */
    @SerializedName("loader_icon")
    val loaderIcon: String? = null,
    @SerializedName("splash_screen")
    val splashScreen: SplashScreen? = null,
    @SerializedName("icon_75")
    val icon75: String? = null,
    /**
     * открывается ли приложение во внешнем браузере
     */
    @SerializedName("open_in_external_browser")
    val openInExternalBrowser: Boolean? = null,
    /**
     *  (только для приложений из каталога) если пользователю необходимо подтвердить политику конфиденциальности, возвращается 1.
     */
    @SerializedName("need_policy_confirmation")
    val needPolicyConfirmation: Boolean? = null,
    /**
     * является ли приложение приложением VKUI
     */
    @SerializedName("is_vkui_internal")
    val isVkuiInternal: Boolean? = null,
    /**
     * поддерживает ли приложение инфраструктуру для связи с VK
     */
    @SerializedName("has_vk_connect")
    val hasVkConnect: Boolean? = null,
    @SerializedName("need_show_bottom_menu_tooltip_on_close")
    val needShowBottomMenuTooltipOnClose: Boolean? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("last_update")
    val lastUpdate: Int? = null,
    /**
     * Является ли приложение приложением-подложкой, загруженным для тестирования кастомной темы приложением VKUI
     */
    @SerializedName("is_debug")
    val isDebug: Boolean? = null,
    /**
     * Адрес архива для тестирования через подложку ODR
     */
    @SerializedName("archive_test_url")
    val archiveTestUrl: String? = null,
    /**
     * Версия приложения в архиве для тестирования (используется в ODR)
     */
    @SerializedName("odr_archive_version")
    val odrArchiveVersion: String? = null,
    /**
     * Дата последней публикации билда архива для тестирования
     */
    @SerializedName("odr_archive_date")
    val odrArchiveDate: Int? = null,
    @SerializedName("ads_slots")
    val adsSlots: AdsSlots? = null,
    /**
     * Доступны ли платежи
     */
    @SerializedName("is_payments_allowed")
    val isPaymentsAllowed: Boolean? = null,
    @SerializedName("profile_button_available")
    val profileButtonAvailable: Boolean? = null,
    @SerializedName("is_button_added_to_profile")
    val isButtonAddedToProfile: Boolean? = null,
    @SerializedName("is_badge_allowed")
    val isBadgeAllowed: Boolean? = null,
    /**
     *  Статус приложения
     *
     *  -1 — приложение исключено из каталога и недоступно для запуска через internal, любой установки новым пользователям и одиночных запусков через аддон отдельных игр,
     *
     *  1 — Приложение не проходило модерацию, запускается только через internal бету или автоматически по параметру `"is_internal":true` в VK Apps SDK. Аналитика по таким играм не попадает в общую (кроме internal).
     *
     *  2 — приложение на модерации, запускается только в бете пользователями с правами на VK Apps
     *
     *  3 — приложение прошло модерацию и доступно всем пользователям
     */
    @SerializedName("app_status")
    val appStatus: Int? = null
) {
    // Badge type shown on the app icon. Gson picks the constant by its @SerializedName string and
    // ignores the constructor's value, so both must carry the same text when a constant is added
    // or edited. If the server sends a string not listed here, Gson yields null.
    // notificationBadgeType is therefore null both when the key is missing and when the badge type
    // is unknown, and callers cannot tell the two cases apart.
    enum class NotificationBadgeType(private val value: String) {
        /**
         * The wire name comes from this annotation, so the constant itself can be renamed without
         * changing what is parsed.
         */
        @SerializedName("notification_gift")
        NOTIFICATION_GIFT("notification_gift"),

        @SerializedName("notification_discount")
        NOTIFICATION_DISCOUNT("notification_discount"),

        @SerializedName("notification_update")
        NOTIFICATION_UPDATE("notification_update");
    }
}
