package ads.display;

/**
 * Баннер с новым именем слота, в который копируются свойства исходного баннера
 */
public class AdCopier extends Banner {

    public final String slotName;

    public AdCopier(String slotName) {
        super();
        this.slotName = slotName;
    }

    /**
     * Создание экземпляра класса с копированием нужных полей из оригинального баннера
     *
     * @param ad        оригинальный баннер
     * @param slotName  новое имя слота
     * @return экземпляр класса AdCopier
     */
    public static AdCopier copyFrom(SlotBanner ad, String slotName) {
        // Only identity, link, stat and label fields are copied; everything else keeps Banner
        // defaults. statHolder is shared by reference, so both banners use the same object.
        AdCopier adCopier = new AdCopier(slotName);
        adCopier.bannerId = ad.bannerId;
        adCopier.trackingLink = ad.trackingLink;
        adCopier.deeplink = ad.deeplink;
        adCopier.urlScheme = ad.urlScheme;
        adCopier.bundleId = ad.bundleId;
        adCopier.statHolder = ad.statHolder;
        adCopier.advertisingLabel = ad.advertisingLabel;
        adCopier.ageRestrictions = ad.ageRestrictions;
        return adCopier;
    }
}
