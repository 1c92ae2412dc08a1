package com.vk.tv.entity

import java.util.Locale

/**
 * UPCOMING(5) is declared before FAILED(4), so ordinal does not track value.
 */
enum class LiveStatusType(val value: Int) {
   DELETED(-1),
   WAITING(1),
   STARTED(2),
   FINISHED(3),
   UPCOMING(5),
   FAILED(4),
   POSTLIVE(6);

   companion object {
      // Matches the constant name case-insensitively; unknown names fall back to DELETED.
      fun fromString(type: String): LiveStatusType {
         for (liveStatusType in LiveStatusType.values()) {
            // Locale.ROOT keeps the match independent of the device locale.
            if (liveStatusType.name.equals(type.uppercase(Locale.ROOT))) {
               return liveStatusType;
            }
         }
         return DELETED;
      }
   }
}
