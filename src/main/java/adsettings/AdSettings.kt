package adsettings

/**
 * Ad settings of a mini app.
 */
class AdSettings {

    /**
     * The parameters an ad slot is shown with (AdvertisementConfigProvider.getAdParams).
     */
    class Params
}
