/*
 * Declares a full theme palette as one read-only property per UI area, each typed by its own
 * scheme interface, plus a flag for light themes. Implementations may narrow any property to a
 * more specific subtype, as ColorSchemeImpl does.
 */
package app.config

import app.color.ActionColorScheme
import app.color.AccentColorScheme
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
import app.color.SegmentedColorScheme
import app.color.SeparatorColorScheme
import app.colors.StrokeColorScheme
import app.colors.TabbarColorScheme
import app.colors.TextColorScheme
import app.colors.TrackColorScheme
import app.colors.TransparentColorScheme
import app.colors.WriteColorScheme

interface ColorScheme {
  val accent: AccentColorScheme
  val action: ActionColorScheme
  val avatar: AvatarColorScheme
  val background: BackgroundColorScheme
  val button: ButtonColorScheme
  val field: FieldColorScheme
  val header: HeaderColorScheme
  val icon: IconColorScheme
  val image: ImageColorScheme
  val link: LinkColorScheme
  val overlay: OverlayColorScheme
  val panel: PanelColorScheme
  val search: SearchColorScheme
  val segmented: SegmentedColorScheme
  val separator: SeparatorColorScheme
  /**
   * Unlike its neighbours, skeleton has no dedicated scheme type and reuses the generic
   * DualColorScheme.
   */
  val skeleton: DualColorScheme
  val stroke: StrokeColorScheme
  val tabbar: TabbarColorScheme
  val text: TextColorScheme
  val track: TrackColorScheme
  val transparent: TransparentColorScheme
  val write: WriteColorScheme

  /**
   * This is the only member that is not a color scheme. It is true for a light palette.
   */
  val isLight: Boolean
}
