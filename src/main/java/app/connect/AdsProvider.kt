package app.connect

/**
 * Абстракция для рекламных механизмов.
 */
public interface AdsProvider {
    /**
     * Non-null by type; implementations supply stubs rather than null.
     */
    public val adsBridge: AdvertisementBridge
    public val adHandler: AccessTokenProvider
}
