package app.ui.dimens

/**
 * The default ScreenDimens.DefaultProvider.
 */
class ScreenDimensAccessor : ScreenDimens.DefaultProvider
