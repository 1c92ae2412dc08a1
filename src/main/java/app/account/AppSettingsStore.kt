/*
 * AppSettingsStore keeps an AccountSettings value in the im_account_settings preference file, one
 * flat key per field. store writes every field in one editor chain and saves it with apply; load
 * reads the keys back, using a fixed default for each missing key, and rebuilds the object by
 * position; onInvalidate hands the file to the clear extension. The key strings are the only link
 * between the two directions, so renaming a key in one method but not the other makes load quietly
 * return the default.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import com.vk.bridges.AccountSettings
import com.vk.core.extensions.clear
import com.vk.core.preference.Preference
import com.vk.core.util.delegate.LockedDelegate
import com.vk.dto.user.UserNameType
import com.vk.dto.user.UserSex
import adult.AdultStatus
import org.json.JSONObject

/**
 * Overrides LockedDelegate's store, load and onInvalidate, and all three work on the same lazily
 * opened preference file.
 */
class AppSettingsStore(private val context: Context) : LockedDelegate<AccountSettings>() {
    /**
     * The lazy delegate runs the getPrefs lookup only on the first getPreferences call and then
     * returns that same instance on every later call.
     */
    private val preferences: Lazy<SharedPreferences> = lazy { Preference.getPrefs("im_account_settings") }

    fun getPreferences(): SharedPreferences {
        return preferences.value
    }

    /**
     * The edits in one Editor chain are applied together, so a reader of this file sees either
     * none or all of them; apply updates memory at once and writes to disk asynchronously.
     */
    override fun store(settings: AccountSettings) {
        // Enum values are saved as numbers, sex as its code and userNameType as its ordinal, so
        // load has to map them back the same way. welleZaEndpointV2 goes under a key that does not
        // match its property name. A null marketAdultConfig puts a null string, which removes the
        // key, so load finds no value and returns null for that field.
        getPreferences().edit().putBoolean("tester", settings.isTester)
            .putBoolean("appDeveloper", settings.isAppDeveloper)
            .putBoolean("debugAvailable", settings.isDebugAvailable)
            .putBoolean("customDomainsEnable", settings.isCustomDomainsEnabled)
            .putLong("sendNetworkStatUntil", settings.sendNetworkStatUntil)
            .putInt("sex", settings.sex.code).putInt("country", settings.country)
            .putBoolean("riseToRecordAvailable", settings.riseToRecordAvailable)
            .putBoolean("liveMasksAvailable", settings.liveMasksAvailable)
            .putBoolean("masksAvailable", settings.masksAvailable)
            .putBoolean("liveStreamingAvailable", settings.liveStreamingAvailable)
            .putBoolean("cameraPingPong", settings.cameraPingPong)
            .putString("moneyCurrency", settings.moneyCurrency)
            .putInt("moneyTransferMinAmount", settings.moneyTransferMinAmount)
            .putInt("moneyTransferMaxAmount", settings.moneyTransferMaxAmount)
            .putBoolean("moneyTransferEnabled", settings.moneyTransferEnabled)
            .putBoolean("moneyTransferToGroupsEnabled", settings.moneyTransferToGroupsEnabled)
            .putBoolean("welleZaEnabled", settings.welleZaEnabled)
            .putString("welleZaEndpoint", settings.welleZaEndpoint)
            .putString("vkPayEndpointV2", settings.welleZaEndpointV2)
            .putInt("welleZaAppId", settings.welleZaAppId)
            .putBoolean("isMusicRestricted", settings.isMusicRestricted)
            .putBoolean("hasMusicSubscription", settings.hasMusicSubscription)
            .putLong("musicSubscriptionExpiresDate", settings.musicSubscriptionExpiresDate)
            .putInt("audioBackgroundLimit", settings.audioBackgroundLimit)
            .putBoolean("webViewAuthorizationAllowed", settings.webViewAuthorizationAllowed)
            .putBoolean("callsAvailable", settings.callsAvailable)
            .putBoolean("showCallsMenu", settings.showCallsMenu)
            .putBoolean("videoCallButtonFirst", settings.videoCallButtonFirst)
            .putBoolean("animatedStickersAvailable", settings.animatedStickersAvailable)
            .putBoolean("showVkAppsIntro", settings.showVkAppsIntro)
            .putBoolean("bugsVkUiAvailable", settings.bugsVkUiAvailable)
            .putString("twitterKey", settings.twitterKey)
            .putString("twitterKeyS", settings.twitterKeyS)
            .putInt("userNameType", settings.userNameType.ordinal)
            .putBoolean("subscription_combo_allowed", settings.subscriptionComboAllowed)
            .putBoolean("show_only_not_muted_messages", settings.showOnlyUnmutedMessages)
            .putBoolean("show_dialog_suggestions", settings.showDialogSuggestions)
            .putInt("stories_max_hashtags", settings.storyMaxHashtags)
            .putInt("stories_max_mentions", settings.storyMaxMentions)
            .putInt("stories_max_music_stickers", settings.storyMaxMusicStickers)
            .putInt("stories_max_market_items", settings.storyMaxMarketItems)
            .putBoolean("stories_reposts_available", settings.storyRepostsAvailable)
            .putBoolean("stories_replies_available", settings.storyRepliesAvailable)
            .putBoolean("share_via_facebook_available", settings.shareViaFacebookAvailable)
            .putBoolean("share_via_twitter_available", settings.shareViaTwitterAvailable)
            .putBoolean("is_closed", settings.isClosedAccount)
            .putInt("music_intro_version", settings.musicIntroVersion)
            .putBoolean("messages_import_contacts", settings.isMessengerContactsImportEnabled)
            .putString("market_adult_config", settings.marketAdultConfig?.toJson()?.toString())
            .apply()
    }

    /**
     * Each key has its own default for when it is missing: an empty file gives
     * moneyTransferMinAmount 50, moneyTransferMaxAmount 10000 and audioBackgroundLimit 30;
     * isMusicRestricted, callsAvailable, showCallsMenu, animatedStickersAvailable and
     * messages_import_contacts default to true, and every other boolean defaults to false.
     */
    override fun load(): AccountSettings {
        val isTester = getPreferences().getBoolean("tester", false)
        val isAppDeveloper = getPreferences().getBoolean("appDeveloper", false)
        val isDebugAvailable = getPreferences().getBoolean("debugAvailable", false)
        val isCustomDomainsEnabled = getPreferences().getBoolean("customDomainsEnable", false)
        val sendNetworkStatUntil = getPreferences().getLong("sendNetworkStatUntil", 0)
        // The stored int goes back through UserSex.fromCode, and a missing key reads as code 0.
        val sex = UserSex.fromCode(getPreferences().getInt("sex", 0))
        val country = getPreferences().getInt("country", 0)
        val isRiseToRecordAvailable = getPreferences().getBoolean("riseToRecordAvailable", false)
        val isLiveMasksAvailable = getPreferences().getBoolean("liveMasksAvailable", false)
        val isMasksAvailable = getPreferences().getBoolean("masksAvailable", false)
        val isLiveStreamingAvailable = getPreferences().getBoolean("liveStreamingAvailable", false)
        val isCameraPingPong = getPreferences().getBoolean("cameraPingPong", false)
        // A null string can never be stored, because putString with null removes the key, so with
        // a non-null default getString returns either the saved value or RUB, and the cast holds.
        val moneyCurrency = getPreferences().getString("moneyCurrency", "RUB") as String
        // The minimum and the maximum are read separately, so an empty file gives the range 50 to
        // 10000.
        val moneyTransferMinAmount = getPreferences().getInt("moneyTransferMinAmount", 50)
        val moneyTransferMaxAmount = getPreferences().getInt("moneyTransferMaxAmount", 10000)
        val isMoneyTransferEnabled = getPreferences().getBoolean("moneyTransferEnabled", false)
        val isMoneyTransferToGroupsEnabled = getPreferences().getBoolean("moneyTransferToGroupsEnabled", false)
        val isWelleZaEnabled = getPreferences().getBoolean("welleZaEnabled", false)
        val welleZaEndpoint = getPreferences().getString("welleZaEndpoint", "") as String
        // Reads the key that store uses for welleZaEndpointV2; changing either copy of that string
        // alone makes load return the empty default.
        val welleZaEndpointV2 = getPreferences().getString("vkPayEndpointV2", "") as String
        val welleZaAppId = getPreferences().getInt("welleZaAppId", 0)
        // Defaults to true, so with nothing saved music counts as restricted.
        val isMusicRestricted = getPreferences().getBoolean("isMusicRestricted", true)
        val musicIntroVersion = getPreferences().getInt("music_intro_version", 0)
        val hasMusicSubscription = getPreferences().getBoolean("hasMusicSubscription", false)
        val musicSubscriptionExpiresDate = getPreferences().getLong("musicSubscriptionExpiresDate", 0)
        val audioBackgroundLimit = getPreferences().getInt("audioBackgroundLimit", 30)
        val isWebViewAuthorizationAllowed = getPreferences().getBoolean("webViewAuthorizationAllowed", false)
        val isCallsAvailable = getPreferences().getBoolean("callsAvailable", true)
        val isShowCallsMenu = getPreferences().getBoolean("showCallsMenu", true)
        val isVideoCallButtonFirst = getPreferences().getBoolean("videoCallButtonFirst", false)
        val isAnimatedStickersAvailable = getPreferences().getBoolean("animatedStickersAvailable", true)
        val isShowVkAppsIntro = getPreferences().getBoolean("showVkAppsIntro", false)
        val isBugsVkUiAvailable = getPreferences().getBoolean("bugsVkUiAvailable", false)
        // Arguments are positional and follow the AccountSettings constructor order, not the order
        // of the reads above or of store; for example isAppDeveloper comes before isTester and
        // isMasksAvailable after isCameraPingPong. userNameType is looked up by ordinal in
        // UserNameType.values(), which ties saved data to the enum's declaration order.
        // market_adult_config is missing when store saw null, which gives null; otherwise its JSON
        // text is parsed into a JSONObject and passed to AdultStatus.fromJson.
        return AccountSettings(
            isAppDeveloper,
            isTester,
            isDebugAvailable,
            isCustomDomainsEnabled,
            sendNetworkStatUntil,
            sex,
            country,
            isRiseToRecordAvailable,
            isLiveMasksAvailable,
            isLiveStreamingAvailable,
            isCameraPingPong,
            isMasksAvailable,
            getPreferences().getInt("stories_max_hashtags", 3),
            getPreferences().getInt("stories_max_mentions", 10),
            getPreferences().getInt("stories_max_music_stickers", 1),
            getPreferences().getInt("stories_max_market_items", 10),
            getPreferences().getBoolean("stories_reposts_available", false),
            getPreferences().getBoolean("stories_replies_available", false),
            moneyCurrency,
            moneyTransferMinAmount,
            moneyTransferMaxAmount,
            isMoneyTransferEnabled,
            isMoneyTransferToGroupsEnabled,
            isWelleZaEnabled,
            welleZaEndpoint,
            welleZaEndpointV2,
            welleZaAppId,
            isMusicRestricted,
            hasMusicSubscription,
            audioBackgroundLimit,
            getPreferences().getBoolean("subscription_combo_allowed", false),
            musicSubscriptionExpiresDate,
            musicIntroVersion,
            isWebViewAuthorizationAllowed,
            isCallsAvailable,
            isShowCallsMenu,
            isVideoCallButtonFirst,
            isAnimatedStickersAvailable,
            isShowVkAppsIntro,
            getPreferences().getString("twitterKey", "") as String,
            getPreferences().getString("twitterKeyS", "") as String,
            getPreferences().getBoolean("share_via_facebook_available", false),
            getPreferences().getBoolean("share_via_twitter_available", false),
            isBugsVkUiAvailable,
            UserNameType.values()[getPreferences().getInt("userNameType", 0)],
            getPreferences().getBoolean("show_only_not_muted_messages",
                false
            ),
            getPreferences().getBoolean("show_dialog_suggestions", false),
            getPreferences().getBoolean("is_closed", false),
            getPreferences().getBoolean("messages_import_contacts", true),
            marketAdultConfig = getPreferences().getString("market_adult_config", null)?.let { AdultStatus.fromJson(JSONObject(it)) }
        )
    }

    /**
     * Hands the same cached preference file to the clear extension; the lazy value stays in place,
     * so later stores and loads keep using that instance.
     */
    override fun onInvalidate() {
        clear(getPreferences())
    }
}
