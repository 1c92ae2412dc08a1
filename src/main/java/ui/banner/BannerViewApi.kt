/*
 * View side of the banner presenter: two text setters and a dismiss hook.
 */
package ui.banner

interface BannerViewApi {
    fun setSubtitle(text: String)
    fun setTitle(text: String)
    fun dismiss()
}
