package app.superapp.auth

/**
 * Параметры конверсионного хита
 *
 * @property conversionEvent - идентификатор события
 * @property conversionValue стоимость события
 */
data class ConversionHitParams(
    val baseParams: BasePixelParams,
    val conversionEvent: String?,
    val conversionValue: Float?
)
