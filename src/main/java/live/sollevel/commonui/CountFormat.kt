package live.sollevel.commonui

import com.vk.core.util.CountFormatter

/** The count in the short form the counters show (as CountFormatter writes it). */
fun Int.formatCount(): String = CountFormatter.format(this)
