/*
 * Room converter that stores a BigDecimal as its toString text and parses it back. Being a
 * provided converter, its instance must be registered on the database builder.
 */
package live.sollevel.database.common

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import java.math.BigDecimal

@ProvidedTypeConverter
class BigDecimalConverter {
    @TypeConverter
    fun bigDecimalToString(bigDecimal: BigDecimal): String? {
        return bigDecimal.toString()
    }

    @TypeConverter
    fun stringToBigDecimal(string: String): BigDecimal = BigDecimal(string)
}
