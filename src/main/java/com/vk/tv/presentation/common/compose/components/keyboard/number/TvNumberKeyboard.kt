/*
 * Draws a numeric keypad for TV: digits 1 to 9 in a grid, then a row holding 0 and a wide
 * backspace key. Each digit key reports its value through onNumberEntered, and backspace calls
 * onBackspacePressed. Focus requesters are looked up by digit value, so index 0 of
 * numbersFocusRequesters belongs to the 0 key and index 5 to the 5 key. A shorter list leaves the
 * later keys without a requester, because getOrNull returns null for them.
 */
package com.vk.tv.presentation.common.compose.components.keyboard.number

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester

@Composable
fun TvNumberKeyboard(
    numbersFocusRequesters: List<FocusRequester>,
    keyboardFocusKey: FocusKey,
    onBackspacePressed: () -> Unit,
    onNumberEntered: (Int) -> Unit,
    modifier: Modifier = Modifier,
    buttonWidth: Double = 97.0,
    buttonHeight: Double = 47.5,
    marginBetweenButtons: Double = 4.5,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(marginBetweenButtons.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // GridCells.Adaptive fits as many columns of at least buttonWidth as the width allows. The
        // three-column layout therefore depends on the modifier leaving room for about three
        // buttons plus their margins.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(buttonWidth.dp),
            verticalArrangement = Arrangement.spacedBy(marginBetweenButtons.dp),
            horizontalArrangement = Arrangement.spacedBy(marginBetweenButtons.dp),
            content = remember(
                numbersFocusRequesters,
                buttonWidth,
                buttonHeight,
                onNumberEntered
            ) {
                {
                    // Buttons 1..9; the 0 button sits in the row below.
                    items(9) {
                        // Grid index 0..8 maps to digits 1..9; for example, index 4 gives digit 5
                        // and uses requester 5.
                        val number = it + 1
                        TvKeyboardNumberButton(
                            number = number,
                            onNumberEntered = onNumberEntered,
                            modifier = Modifier.width(buttonWidth.dp).height(buttonHeight.dp),
                            focusRequester = numbersFocusRequesters.getOrNull(number),
                        )
                    }
                }
            },
            modifier = Modifier.focusRequester(keyboardFocusKey),
        )
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TvKeyboardNumberButton(
                number = 0,
                onNumberEntered = onNumberEntered,
                modifier = Modifier.width(buttonWidth.dp).height(buttonHeight.dp),
                focusRequester = numbersFocusRequesters.getOrNull(0)
            )
            Spacer(modifier = Modifier.width(marginBetweenButtons.dp))
            // The width is two buttons plus one margin, 97*2+4.5 = 198.5 dp with the defaults. The
            // 0 key, spacer and backspace then total 97+4.5+198.5 = 300 dp, the width of three
            // grid columns with two gaps.
            TvKeyboradButton(
                onBackspacePressed,
                modifier = Modifier
                    .width((buttonWidth * 2 + marginBetweenButtons).dp)
                    .height(buttonHeight.dp)
            ) {
                Text(
                    text = "< –",
                    style = LocalTextStyle.current,
                    maxLines = 1
                )
            }
        }
    }
}
