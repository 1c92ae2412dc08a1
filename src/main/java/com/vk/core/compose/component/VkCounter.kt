/*
 * Draws a pill-shaped counter whose formatted number animates character by character when the
 * count changes. The first overload compares the incoming count with the last committed one, held
 * in prevCount, to learn whether the value changed and which way it moved. From that comparison it
 * derives the fade-and-slide transitions. Each character gets its own AnimatedContent, and a
 * SideEffect records the count only after composition is applied. The second overload only builds
 * the colour brushes from an appearance and delegates to the first.
 */
package com.vk.core.compose.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.vk.core.compose.component.defaults.AvatarBrushes
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.component.defaults.VkCounterDefaults

/**
 * Счетчик
 */
@Composable
fun VkCounter(
    count: Int,
    size: CounterSize,
    modifier: Modifier = Modifier,
    mode: CounterMode = CounterMode.Primary,
    colors: AvatarBrushes = VkCounterDefaults.colors(mode = mode),
    animated: Boolean = true
) {
    // Сохраняем предыдущее значение для определения логики анимации
    val prevCount = remember { mutableStateOf(count) }
    // Wrapping count in state lets the derived states created once below see each new value
    // without being re-created.
    val currentCount = rememberUpdatedState(count)
    
    // Определяем, увеличивается ли счетчик (для изоляции recomposition)
    val isIncrement by remember {
        // True only when the new count is strictly greater; an equal or smaller count yields
        // false, so only isEqual tells a decrease from no change.
        derivedStateOf { currentCount.value > prevCount.value }
    }

    // Используем derivedStateOf для кеширования строкового представления числа
    val countStringState = remember {
        // The formatted text is recomputed only when the count itself changes, not on every
        // recomposition.
        derivedStateOf { VkCounterDefaults.formatCount(currentCount.value) }
    }
    
    // Кеш для проверки изменения значения (для изоляции recomposition)
    val isEqual = remember {
        // Stays false between a change and the SideEffect below; once that runs it turns true
        // again and both transitions derive to None.
        derivedStateOf { currentCount.value == prevCount.value }
    }

    // The same size value sets the fixed height and the minimum width, so a single character gives
    // a square-ish pill while longer text widens it.
    Box(
        modifier = modifier
            .height(VkCounterDefaults.size(size))
            .defaultMinSize(minWidth = VkCounterDefaults.size(size))
            .graphicsLayer {
                shape = VkCounterDefaults.cornerShape
                // Tertiary keeps the shape on the layer but turns off clipping, so its background
                // is not cut to the rounded corners.
                clip = mode != CounterMode.Tertiary
            }
            .background(colors.rememberBorderBrush().value),
        contentAlignment = Alignment.Center
    ) {
        // Сдвиг символа при анимации, в пикселях
        val verticalPaddingPx = with(LocalDensity.current) {
            // Twice the vertical padding in whole pixels; for example, 2 dp at density 2.0 gives 4
            // px, doubled to 8.
            VkCounterDefaults.verticalPadding.roundToPx()
        } * 2

        // All three specs share one duration and easing so fade, slide and width change finish
        // together; remember keeps the same instances across recompositions.
        val fadeSpec = remember { tween<Float>(durationMillis = 200, easing = LinearEasing) }
        val sizeSpec = remember { tween<IntSize>(durationMillis = 200, easing = LinearEasing) }
        val slideSpec = remember { tween<IntOffset>(durationMillis = 200, easing = LinearEasing) }

        // animateContentSize animates the width when the number of characters changes.
        Row(
            modifier = Modifier
                .padding(vertical = VkCounterDefaults.verticalPadding)
                .animateContentSize(sizeSpec),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Предварительно вычисляем анимации
            val enterTransition by remember(animated) {
                // Reads isEqual and isIncrement, so it re-derives whenever the count or prevCount
                // moves; remember is keyed only on animated.
                derivedStateOf {
                    if (animated && !isEqual.value) {
                        // On increase the new character starts below, at half its height minus the
                        // padding offset (height 40 px, offset 8 px gives 12 px down); on decrease
                        // it starts the same distance above.
                        fadeIn(
                            animationSpec = fadeSpec
                        ) + slideInVertically(
                            slideSpec,
                            if (isIncrement) {
                                { value: Int -> value / 2 - verticalPaddingPx }
                            } else {
                                { value: Int -> -value / 2 + verticalPaddingPx }
                            }
                        )
                    } else {
                        // With animation off, or no change, characters simply appear.
                        EnterTransition.None
                    }
                }
            }
            
            val exitTransition by remember(animated) {
                derivedStateOf {
                    // Mirrors the enter offsets: on increase the old character leaves upward, on
                    // decrease downward.
                    if (animated && !isEqual.value) {
                        fadeOut(
                            animationSpec = fadeSpec
                        ) + slideOutVertically(
                            slideSpec,
                            if (isIncrement) {
                                { value: Int -> -value / 2 + verticalPaddingPx }
                            } else {
                                { value: Int -> value / 2 - verticalPaddingPx }
                            }
                        )
                    } else {
                        ExitTransition.None
                    }
                }
            }

            // The same padding is added after the text, so the characters stay centred.
            Spacer(Modifier.width(VkCounterDefaults.textHorizontalPadding(size)))
            // One AnimatedContent per position, so only positions whose character differs animate;
            // going from "10" to "11" moves just the last character.
            countStringState.value.forEach { char ->
                AnimatedContent(
                    targetState = char,
                    transitionSpec = {
                        enterTransition togetherWith exitTransition
                    },
                    label = "VkCounterCharSlide"
                ) { animatedChar ->
                    // Используем remember для visibleState, чтобы избежать лишних создания объектов
                    val visibleState = remember { MutableTransitionState(false) }
                    // Starting hidden and immediately targeting visible makes AnimatedVisibility
                    // play the enter transition each time new content is composed.
                    visibleState.targetState = true
                    AnimatedVisibility(
                        visibleState = visibleState,
                        enter = enterTransition,
                        exit = exitTransition
                    ) {
                        // Brush and style are read on every composition, so colour or mode changes
                        // apply without re-keying the animation.
                        VkText(
                            text = animatedChar.toString(),
                            color = colors.rememberBrush().value,
                            textAlign = TextAlign.Center,
                            style = VkCounterDefaults.textStyle(mode, size)
                        )
                    }
                }
            }
            Spacer(Modifier.width(VkCounterDefaults.textHorizontalPadding(size)))
        }
    }

    // Обновляем предыдущее значение ПОСЛЕ успешной композиции
    // Это гарантирует, что анимация использует правильное значение для сравнения
    SideEffect {
        // Runs after the frame is committed, so the comparisons above use the old count for this
        // composition and then settle to equal.
        prevCount.value = count
    }
}

/**
 * Builds the brushes from mode and appearance and passes them, with count, size, modifier and
 * animated, to the first overload.
 */
@Composable
fun VkCounter(
    count: Int,
    size: CounterSize,
    appearance: CounterAppearance,
    modifier: Modifier = Modifier,
    mode: CounterMode = CounterMode.Primary,
    animated: Boolean = true
) {
    VkCounter(
        count = count,
        size = size,
        modifier = modifier,
        colors = VkCounterDefaults.colors(mode = mode, appearance = appearance),
        animated = animated
    )
}
