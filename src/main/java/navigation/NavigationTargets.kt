package navigation

import android.net.Uri

/**
 * The target a deep link leads to: the link as a Uri.
 */
fun toNavigationTarget(link: String): Uri = Uri.parse(link)
