/*
 * Computes the date labels for a message search list and hands them to the header decoration as a
 * SparseArray keyed by list position. updateDateHeaders finds the first MessageItem, labels it,
 * then walks each following pair of neighbours and labels every item whose calendar day differs
 * from the item before it. One Calendar instance is reused to turn each timestamp into a
 * day-of-year and a year.
 */
package com.vk.im.ui.components.msg_search.list

import android.content.Context
import android.util.SparseArray
import com.vk.core.util.Screen
import com.vk.im.ui.formatters.MessageDateFormatter
import com.vk.im.ui.views.HeaderDecoration
import java.util.Calendar

/**
 * Displays date in decorated views
 */
class DateHeaderDecoration(context: Context) : HeaderDecoration(context, true, true) {

    private val calendar = Calendar.getInstance() // Use default tz
    private val dateFormatter = MessageDateFormatter(context)

    init {
        // Every date header is drawn 16 dp tall.
        setHeaderHeight(Screen.dp(16))
    }

    fun updateDateHeaders(list: List<MsgSearchItem>) {
        val headers = SparseArray<CharSequence>()
        val firstMsgPos = list.indexOfFirst { it is MessageItem }
        if (firstMsgPos >= 0) {
            headers.put(firstMsgPos, dateFormatter.format2((list[firstMsgPos] as com.vk.im.ui.components.msg_search.list.MessageItem).msg.time))
            // Example: messages at positions 2, 3 and 4 sent Monday, Monday and Tuesday get labels
            // at 2 and 4. The year is compared too, since day 10 of two different years has the
            // same day-of-year.
            for (i in firstMsgPos until list.size - 1) {
                val previous = (list[i] as com.vk.im.ui.components.msg_search.list.MessageItem).msg
                val next = (list[i + 1] as com.vk.im.ui.components.msg_search.list.MessageItem).msg
                calendar.timeInMillis = previous.time
                val previousDoy = calendar.get(Calendar.DAY_OF_YEAR)
                val previousYear = calendar.get(Calendar.YEAR)
                calendar.timeInMillis = next.time
                val nextDoy = calendar.get(Calendar.DAY_OF_YEAR)
                val nextYear = calendar.get(Calendar.YEAR)
                // Show header for the first message of the day
                if (previousDoy != nextDoy || previousYear != nextYear) {
                    headers.put(i + 1, dateFormatter.format2(next.time))
                }
            }
            setHeaders(headers)
        } else {
            setHeaders(headers)
        }
    }
}
