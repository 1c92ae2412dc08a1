/*
 * Turns lists of stream infos or events into raw byte arrays.
 */
package reef.mapper

import reef.model.ReefEvent3
import reef.model.ReefStreamInfo

interface PayloadEncoder {
    fun encodeEntries(entries: List<ReefStreamInfo>): ByteArray
    fun encodeRecords(records: List<ReefEvent3>): ByteArray
}
