/*
 * Lists the video catalog sections, each tying a request code to title, description and icon
 * resources, and maps an incoming code back to its section through fromCode.
 */
package com.vk.tv.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.vk.tv.R

enum class SectionType(val code: String, @StringRes val titleRes: Int, @StringRes val descRes: Int, @DrawableRes val iconRes: Int) {
   /**
    * Resources are not unique per entry: Movie reuses Default's title and description, and MyAdded
    * and MyUploaded share one icon, so a resource cannot identify a section.
    */
   Default("", R.string.tv_section_type_default_title, R.string.tv_section_type_default_desc, R.drawable.vk_icon_all_categories_outline_28), Movie("movie", R.string.tv_section_type_default_title, R.string.tv_section_type_default_desc, R.drawable.vk_icon_movie_reel_outline_28), WatchHistory("my_history", R.string.tv_section_type_watch_history_title, R.string.tv_section_type_watch_history_desc, R.drawable.ic_history_forward_outline_28), MyLiked("my_liked", R.string.tv_section_type_my_liked_title, R.string.tv_section_type_my_liked_desc, R.drawable.vk_icon_like_outline_28), MyBookmarks("my_bookmarks", R.string.tv_section_type_my_bookmarks_title, R.string.tv_section_type_my_bookmarks_desc, R.drawable.vk_icon_favorite_outline_28), MyAdded("my_added", R.string.tv_section_type_my_added_title, R.string.tv_section_type_my_added_desc, R.drawable.vk_icon_film_strip_outline_28), MyUploaded("my_uploaded", R.string.tv_section_type_my_uploaded_title, R.string.tv_section_type_my_uploaded_desc, R.drawable.vk_icon_film_strip_outline_28), MyLives("my_lives", R.string.tv_section_type_my_lives_title, R.string.tv_section_type_my_lives_desc, R.drawable.vk_icon_live_outline_28), MyRecorded("my_recorded_calls", R.string.tv_section_type_my_recorded_calls_title, R.string.tv_section_type_my_recorded_calls_desc, R.drawable.vk_icon_phone_outline_28), MyPlaylist("my_playlists", R.string.tv_section_type_my_playlist_title, R.string.tv_section_type_my_playlist_desc, R.drawable.vk_icon_list_play_outline_28);

   companion object {
      // Unknown codes fall back to Default.
      fun fromCode(code: String?): SectionType {
         // Scans in declaration order and returns the first exact, case-sensitive match. For
         // example, my_liked gives MyLiked, while My_Liked or a null code gives Default, because
         // no entry's code is null.
         for (sectionType in SectionType.values()) {
            if (sectionType.code == code) {
               return sectionType;
            }
         }
         return Default;
      }
   }
}
