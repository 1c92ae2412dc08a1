/*
 * Holds one concrete palette as an immutable data class that fulfils ColorScheme. It narrows
 * accent, action, segmented and separator to concrete color types. The constructor fields map one
 * to one onto the interface, plus one extra palette that callers reach only through this class and
 * not through ColorScheme. Equality, hashCode and copy are generated and cover every constructor
 * field, the extra one included.
 */
package app.config

import app.colors.AccentColor
import app.colors.ActionColor
import app.colors.AvatarColorScheme
import app.colors.BackgroundColorScheme
import app.colors.ButtonColorScheme
import app.colors.DualColorScheme
import app.colors.FieldColorScheme
import app.colors.HeaderColorScheme
import app.colors.IconColorScheme
import app.colors.ImageColorScheme
import app.colors.LinkColorScheme
import app.colors.OverlayColorScheme
import app.colors.PanelColorScheme
import app.colors.SearchColorScheme
import app.colors.SegmentedColor
import app.colors.SeparatorColor
import app.colors.StrokeColorScheme
import app.colors.TabbarColorScheme
import app.colors.TextColorScheme
import app.colors.TrackColorScheme
import app.colors.TransparentColorScheme
import app.colors.VkontakteColor
import app.colors.WriteColorScheme

/**
 * The generated componentN functions and positional construction follow this parameter order.
 * Inserting or reordering a parameter therefore silently shifts every positional caller and every
 * destructuring.
 */
data class ColorSchemeImpl(
  override val accent: AccentColor,
  override val action: ActionColor,
  override val avatar: AvatarColorScheme,
  override val background: BackgroundColorScheme,
  override val button: ButtonColorScheme,
  override val field: FieldColorScheme,
  override val header: HeaderColorScheme,
  override val icon: IconColorScheme,
  override val image: ImageColorScheme,
  override val link: LinkColorScheme,
  override val overlay: OverlayColorScheme,
  override val panel: PanelColorScheme,
  override val search: SearchColorScheme,
  override val segmented: SegmentedColor,
  override val separator: SeparatorColor,
  override val skeleton: DualColorScheme,
  override val stroke: StrokeColorScheme,
  override val tabbar: TabbarColorScheme,
  override val text: TextColorScheme,
  override val track: TrackColorScheme,
  override val transparent: TransparentColorScheme,
  val vkontakte: VkontakteColor,
  override val write: WriteColorScheme,
  override val isLight: Boolean
) : ColorScheme {
  /**
   * Replaces the generated toString. The output carries a label that differs from the class name
   * and lists every field in declaration order.
   */
  override fun toString(): String =
    "VkColorSchemeImpl(accent=$accent, action=$action, avatar=$avatar, background=$background" +
      ", button=$button, field=$field, header=$header, icon=$icon, image=$image" +
      ", link=$link, overlay=$overlay, panel=$panel, search=$search, segmented=$segmented" +
      ", separator=$separator, skeleton=$skeleton, stroke=$stroke, tabbar=$tabbar, text=" +
      "$text, track=$track, transparent=$transparent, vkontakte=$vkontakte, write=$write" +
      ", isLight=$isLight, )"
}
