/*
 * Models a search suggestion with its text, a Recent or None type and an optional track code;
 * equality and hashing use all three fields.
 */
package com.vk.tv.domain.model.suggestion

import com.vk.tv.domain.model.stats.TvTrackCode

data class TvSuggestion(val text: String, val type: TvSuggestion.Type, val trackCode: TvTrackCode?) {
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is TvSuggestion) {
         return false;
      } else if (this.text != other.text) {
         return false;
      } else if (this.type != other.type) {
         return false;
      } else {
         return this.trackCode == other.trackCode;
      }
   }

   override fun hashCode(): Int {
      // Combines the fields with factor 31, and a null track code contributes 0, so the hash
      // matches equality, which uses the same three fields.
      return (this.text.hashCode() * 31 + this.type.hashCode()) * 31 + (this.trackCode?.hashCode() ?: 0);
   }

   override fun toString(): String {
      return "TvSuggestion(text=${this.text}, type=${this.type}, trackCode=${this.trackCode})";
   }

   enum class Type {
      Recent,
      None
   }
}
