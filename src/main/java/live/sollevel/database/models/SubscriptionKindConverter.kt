package live.sollevel.database.models

import androidx.room.TypeConverter
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind

/**
 * Stores a subscription kind by its name; an unknown or missing name reads back as null.
 */
object SubscriptionKindConverter {
    @TypeConverter
    fun toDb(kind: SubscriptionKind?): String? = kind?.name

    @TypeConverter
    fun fromDb(value: String?): SubscriptionKind? =
        value?.let { name -> SubscriptionKind.entries.firstOrNull { it.name == name } }
}
