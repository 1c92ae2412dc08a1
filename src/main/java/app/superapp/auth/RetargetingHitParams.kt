package app.superapp.auth

/**
 * Параметры ретаргетингового хита
 *
 * @property event - идентификатор события
 * @property targetGroupId - id группы ретаргетинга
 * @property priceListId - id прайс листа
 * @property productsEvent - название события для каталога товаров
 * @property productsParams - описание параметров для каталога товаров
 */
data class RetargetingHitParams(
    val baseParams: BasePixelParams,
    val event: String,
    val targetGroupId: Long?,
    val priceListId: Long?,
    val productsEvent: String?,
    val productsParams: String?
)
