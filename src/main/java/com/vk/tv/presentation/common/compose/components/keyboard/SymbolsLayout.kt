package com.vk.tv.presentation.common.compose.components.keyboard

/** Служебная раскладка с цифрами и спецсимволами. */
class SymbolsLayout(
    mode: KeyboardMode.Mode.LanguageMode,
    action: TvKeyboardAction,
) : BaseKeyboardLayout(
    labelRows =
        arrayOf(
            arrayOf("", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ""),
            arrayOf("@", "#", "$", "%", "&", "(", ")", "<", ">", "*", "\"", "'"),
            arrayOf("/", "\\", ":", ";", "`", "+", "=", "?", "!", "-", ",", "."),
        ),
    lastRow =
        listOf<KeySize>(
            KeySize.KeyKind.LanguageKey(2, 1, mode),
            KeySize.KeyKind.SpaceKey(2, 1),
            KeySize.KeyKind.ShiftKey(4, 1),
            KeySize.KeyKind.Gap(2, 1),
            KeySize.KeyKind.ActionKey(2, 1, action),
        ),
)
