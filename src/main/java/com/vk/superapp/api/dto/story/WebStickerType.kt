package com.vk.superapp.api.dto.story

/**
 * Kind of a story sticker; [value] is the "type" string the stickers carry in the API's JSON.
 */
enum class WebStickerType(val value: String) {
    HASHTAG("hashtag"),
    MENTION("mention"),
    LINK("link"),
    QUESTION("question"),
    GEO("place"),
    MARKET_ITEM("market_item"),
    MUSIC("music"),
    REPLY("story_reply"),
    OWNER("owner"),
    POST("post"),
    POLL("poll"),
    STICKER("sticker"),
    APP("app"),
    SITUATIONAL_THEME("situational_theme"),
    MUSIC_PLAYLIST("playlist"),
    CLIP("clip"),
    TEXT("text"),
    VK_VIDEO("vk_video"),
    SITUATIONAL_TEMPLATE("situational_template");
}
