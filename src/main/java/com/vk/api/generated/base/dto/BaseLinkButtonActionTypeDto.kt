/*
 * Lists the action kinds a link button can carry, each tied to the JSON string the API sends, and
 * carries a chosen kind through a Parcel. Gson reads and writes the JSON string named in
 * @SerializedName. writeToParcel stores the constant's Kotlin name, and CREATOR turns that name
 * back into the constant with valueOf. For each constant, the value property holds the same string
 * as its annotation.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a link button does when pressed.
 */
enum class BaseLinkButtonActionTypeDto(val value: String) : Parcelable {
    /**
     * Each constant's annotation and value hold the same string. Under Gson's enum adapter, a JSON
     * string not listed here reads as null.
     */
    @SerializedName("add_friends")
    ADD_FRIENDS("add_friends"),

    @SerializedName("call")
    CALL("call"),

    @SerializedName("clear_recent_groups")
    CLEAR_RECENT_GROUPS("clear_recent_groups"),

    @SerializedName("close_web_app")
    CLOSE_WEB_APP("close_web_app"),

    @SerializedName("create_playlist")
    CREATE_PLAYLIST("create_playlist"),

    @SerializedName("edit_items")
    EDIT_ITEMS("edit_items"),

    @SerializedName("enable_top_newsfeed")
    ENABLE_TOP_NEWSFEED("enable_top_newsfeed"),

    @SerializedName("enter_edit_mode")
    ENTER_EDIT_MODE("enter_edit_mode"),

    @SerializedName("expand_block_local")
    EXPAND_BLOCK_LOCAL("expand_block_local"),

    @SerializedName("friends_call")
    FRIENDS_CALL("friends_call"),

    @SerializedName("friends_cleanup")
    FRIENDS_CLEANUP("friends_cleanup"),

    @SerializedName("friends_lists")
    FRIENDS_LISTS("friends_lists"),

    @SerializedName("friends_message")
    FRIENDS_MESSAGE("friends_message"),

    @SerializedName("friends_remove")
    FRIENDS_REMOVE("friends_remove"),

    @SerializedName("friends_sort_modes")
    FRIENDS_SORT_MODES("friends_sort_modes"),

    @SerializedName("groups_advertisement")
    GROUPS_ADVERTISEMENT("groups_advertisement"),

    @SerializedName("groups_my_groups_tabs")
    GROUPS_MY_GROUPS_TABS("groups_my_groups_tabs"),

    @SerializedName("groups_non_active_groups_update")
    GROUPS_NON_ACTIVE_GROUPS_UPDATE("groups_non_active_groups_update"),

    @SerializedName("help_hint")
    HELP_HINT("help_hint"),

    @SerializedName("hide_block")
    HIDE_BLOCK("hide_block"),

    @SerializedName("import_contacts")
    IMPORT_CONTACTS("import_contacts"),

    @SerializedName("login")
    LOGIN("login"),

    @SerializedName("market_options")
    MARKET_OPTIONS("market_options"),

    @SerializedName("market_write")
    MARKET_WRITE("market_write"),

    @SerializedName("my_audios_section_options")
    MY_AUDIOS_SECTION_OPTIONS("my_audios_section_options"),

    @SerializedName("onboarding")
    ONBOARDING("onboarding"),

    @SerializedName("open_birthday_modal")
    OPEN_BIRTHDAY_MODAL("open_birthday_modal"),

    @SerializedName("open_game")
    OPEN_GAME("open_game"),

    @SerializedName("open_internal_vkui")
    OPEN_INTERNAL_VKUI("open_internal_vkui"),

    @SerializedName("open_modal")
    OPEN_MODAL("open_modal"),

    @SerializedName("open_qr_code_modal")
    OPEN_QR_CODE_MODAL("open_qr_code_modal"),

    @SerializedName("open_screen")
    OPEN_SCREEN("open_screen"),

    @SerializedName("open_section")
    OPEN_SECTION("open_section"),

    @SerializedName("open_section_slider_cell")
    OPEN_SECTION_SLIDER_CELL("open_section_slider_cell"),

    @SerializedName("open_url")
    OPEN_URL("open_url"),

    @SerializedName("open_vkapp")
    OPEN_VKAPP("open_vkapp"),

    @SerializedName("perform_action_with_url")
    PERFORM_ACTION_WITH_URL("perform_action_with_url"),

    @SerializedName("play_shuffled_audios_from_block")
    PLAY_SHUFFLED_AUDIOS_FROM_BLOCK("play_shuffled_audios_from_block"),

    @SerializedName("podcasts_subsection_tabs")
    PODCASTS_SUBSECTION_TABS("podcasts_subsection_tabs"),

    @SerializedName("search_mode")
    SEARCH_MODE("search_mode"),

    @SerializedName("select_sorting")
    SELECT_SORTING("select_sorting"),

    @SerializedName("share")
    SHARE("share"),

    @SerializedName("specials_perform_action")
    SPECIALS_PERFORM_ACTION("specials_perform_action"),

    /**
     * The semicolon ends the constant list so that the members below can follow.
     */
    @SerializedName("switch_section")
    SWITCH_SECTION("switch_section");

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * For example, OPEN_URL is stored as "OPEN_URL", not "open_url". Renaming a constant changes
     * what is stored and what valueOf accepts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionTypeDto> = object : Parcelable.Creator<BaseLinkButtonActionTypeDto> {
            // The !! throws if the parcel holds a null string, and valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionTypeDto = valueOf(parcel.readString()!!)

            // Gives an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(size: Int): Array<BaseLinkButtonActionTypeDto?> = arrayOfNulls(size)
        }
    }
}
