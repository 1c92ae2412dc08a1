package feedpromo

/** Told of the actions on the feed button promo; the promo view takes it and calls nothing on it yet. */
interface VkVideoFeedButtonPromoCallback
