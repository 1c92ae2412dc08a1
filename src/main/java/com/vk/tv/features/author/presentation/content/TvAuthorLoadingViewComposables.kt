/*
 * Holds, as object-level values, the lambdas for a shimmering placeholder view of an author's
 * lists: spacers of 15f, 25f and 18f, headers from the playlists and videos string resources, a
 * strip of playlist placeholders and a row of video placeholders. Each val wraps its body with
 * c_2.c under its own fixed integer key and is cast to the TvLazyListItemScope lambda type its
 * caller expects. Each body first tests a bitmask of changed, or a widened copy of it, together
 * with composer.j(), which can end it early. Its content is bracketed by l_2.Z and l_2.Y under
 * l_2.O(). placeholderListLambda hands placeholderListContent to f_2.b, which reuses
 * placeholderItemLambda five times, and no other state is shared.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.b_2
import androidx.compose.ui.g_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.platform.x0_2
import androidx.tv.foundation.lazy.list.f_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvPlaylistPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer

/**
 * Because these are vals of an object, each lambda is built once when the object is first used,
 * and the same instance is returned on every later read.
 */
internal object TvAuthorLoadingViewComposables {
    val spacer15Lambda = c_2.c(
        -1644294318,
        false,
        { _: TvLazyListItemScope, composer: j_2, changed: Int ->
            // Nothing changed and the composer may skip this group
            if ((changed and 0x51) == 16 && composer.j()) {
                // Reached only when changed and 0x51 (binary 1010001) equals 16. For example,
                // changed = 16 qualifies, while changed = 17 masks to 17 and changed = 80 masks to
                // 80, so the body runs whenever bit 0 or bit 6 is set.
                composer.F()
                return@c
            }
            if (l_2.O()) {
                // Receives the same key as the c_2.c call above plus the caller's changed. The
                // closing l_2.Y sits under the same l_2.O() test, so the two calls run as a pair.
                l_2.Z(
                    -1644294318,
                    changed,
                    -1,
                    "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-1.<anonymous> (TvAuthorLoadingView.kt:106)"
                )
            }
            // Emits one element whose only size argument is 15f. spacer25Lambda and spacer18Lambda
            // repeat this shape with 25f and 18f, so the three differ in that value alone.
            w_2.a(
                SizeKt.m(g_2.i, g1.g_2.g(15f)).i0(ComposeHighlighter),
                composer,
                0
            )
            if (l_2.O()) {
                l_2.Y()
            }
        }
    ) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * Same skip test and bracketing as spacer15Lambda, with a different key and body.
     */
    val playlistsTitleLambda = c_2.c(
        -419611639,
        false,
        { _: TvLazyListItemScope, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.j()) {
                composer.F()
                return@c
            }
            if (l_2.O()) {
                l_2.Z(
                    -419611639,
                    changed,
                    -1,
                    "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-2.<anonymous> (TvAuthorLoadingView.kt:107)"
                )
            }
            // Resolves R.string.tv_author_screen_playlists through z0.e_2.b with the current
            // composer and hands the resulting text to HeaderListTextView.
            HeaderListTextView(
                z0.e_2.b(R.string.tv_author_screen_playlists, composer, 0),
                composer,
                0
            )
            if (l_2.O()) {
                l_2.Y()
            }
        }
    ) as (TvLazyListItemScope, j_2, Int) -> Unit

    val spacer25Lambda = c_2.c(
        -155914614,
        false,
        { _: TvLazyListItemScope, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.j()) {
                composer.F()
                return@c
            }
            if (l_2.O()) {
                l_2.Z(
                    -155914614,
                    changed,
                    -1,
                    "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-3.<anonymous> (TvAuthorLoadingView.kt:110)"
                )
            }
            // Identical to spacer15Lambda apart from its key and the 25f value.
            w_2.a(
                SizeKt.m(g_2.i, g1.g_2.g(25f)).i0(ComposeHighlighter),
                composer,
                0
            )
            if (l_2.O()) {
                l_2.Y()
            }
        }
    ) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * Differs from playlistsTitleLambda only in its key and in resolving
     * R.string.tv_author_screen_videos.
     */
    val videosTitleLambda = c_2.c(
        107782411,
        false,
        { _: TvLazyListItemScope, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.j()) {
                composer.F()
                return@c
            }
            if (l_2.O()) {
                l_2.Z(
                    107782411,
                    changed,
                    -1,
                    "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-4.<anonymous> (TvAuthorLoadingView.kt:111)"
                )
            }
            HeaderListTextView(
                z0.e_2.b(R.string.tv_author_screen_videos, composer, 0),
                composer,
                0,
            )
            if (l_2.O()) {
                l_2.Y()
            }
        }
    ) as (TvLazyListItemScope, j_2, Int) -> Unit

    val spacer18Lambda = c_2.c(
        371479436,
        false,
        { _: TvLazyListItemScope, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.j()) {
                composer.F()
                return@c
            }
            if (l_2.O()) {
                l_2.Z(
                    371479436,
                    changed,
                    -1,
                    "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-5.<anonymous> (TvAuthorLoadingView.kt:112)"
                )
            }
            // The 18f here is the same figure that placeholderListLambda passes to PaddingKt.m.
            w_2.a(
                SizeKt.m(g_2.i, g1.g_2.g(18f)).i0(ComposeHighlighter),
                composer,
                0
            )
            if (l_2.O()) {
                l_2.Y()
            }
        },
    ) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * Unlike the lambdas above, this one takes an extra Int, the item index, and ignores it, so
     * every entry added by placeholderListContent draws the same thing.
     */
    val placeholderItemLambda = c_2.c(
        1350226314,
        false,
        { _: TvLazyListItemScope, _: Int, composer: j_2, changed: Int ->
            if ((changed and 0x281) == 128 && composer.j()) {
                // Because this lambda has one more parameter, it uses a different mask: 0x281
                // (binary 1010000001) compared with 128. changed = 128 may skip, while changed =
                // 129 keeps bit 0 and composes the placeholder.
                composer.F()
                return@c
            }
            if (l_2.O()) {
                l_2.Z(
                    1350226314,
                    changed,
                    -1,
                    "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-6.<anonymous> (TvAuthorLoadingView.kt:129)"
                )
            }
            // Each entry draws one TvPlaylistPlaceholder, passing false as the flag.
            TvPlaylistPlaceholder(
                ComposeHighlighter,
                false,
                composer,
                6,
                2,
            )
            if (l_2.O()) {
                l_2.Y()
            }
        },
    ) as (TvLazyListItemScope, Int, j_2, Int) -> Unit

    /**
     * Unlike the spacer and header lambdas, this one reads scope, so it folds the scope's state
     * into dirty before testing whether to skip.
     */
    val placeholderListLambda = c_2.c(
        -2145829323,
        false,
        { scope: TvLazyListItemScope, composer: j_2, changed: Int ->
            // Adds the scope's change state when the caller did not provide it
            var dirty = changed
            if ((changed and 0xe) == 0) {
                dirty = dirty or (if (composer.N(scope)) 4 else 2)
            }
            // Worked example: with changed = 16 and composer.N(scope) false, dirty becomes 18,
            // which masks with 0x5b to 18, so composer.j() decides. With N true, dirty is 20,
            // which masks to 16, so the body is composed.
            if ((dirty and 0x5b) == 18 && composer.j()) {
                composer.F()
            } else {
                if (l_2.O()) {
                    l_2.Z(
                        -2145829323,
                        changed,
                        -1,
                        "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-7.<anonymous> (TvAuthorLoadingView.kt:118)"
                    )
                }
                // Built from the inside out: the scope call on g_2.i with 18f padding comes first,
                // then SizeKt.l, then SizeKt.m with 196f. shimmer is the last step before
                // ComposeHighlighter is appended at the call below.
                val modifier = SizeKt.m(
                    SizeKt.l(
                        TvLazyListItemScope.b(
                            scope,
                            PaddingKt.m(g_2.i, 0.0f, g1.g_2.g(18f), 0.0f, 0.0f, 13, null),
                            0.0f,
                            1,
                            null,
                        ),
                        0.0f,
                        1,
                        null,
                    ),
                    g1.g_2.g(196f),
                ).shimmer()

                // Passes the shimmer modifier, 72f through PaddingKt.c, 7f through a_2.a.o and
                // placeholderListContent as the content. This is the same 72f that
                // placeholderRowLambda uses.
                f_2.b(
                    modifier.i0(ComposeHighlighter),
                    null,
                    PaddingKt.c(g1.g_2.g(72f), 0.0f, 2, null),
                    false,
                    a_2.a.o(g1.g_2.g(7f)),
                    null,
                    false,
                    null,
                    { placeholderListContent() },
                    composer,
                    100688256,
                    234,
                )
                if (l_2.O()) {
                    l_2.Y()
                }
            }
        }
    ) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * Passes the count 5, two nulls and placeholderItemLambda. Changing the 5 changes how many
     * playlist placeholders the strip holds.
     */
    private fun TvLazyListScope.placeholderListContent() {
        TvLazyListScope.b(this, 5, null, null, placeholderItemLambda, 6, null)
    }

    /**
     * Builds four TvVideoPlaceholder entries inside a row assembled directly through the composer,
     * using the same dirty-bit handling as placeholderListLambda.
     */
    val placeholderRowLambda = c_2.c(
        344755236,
        false,
        { scope: TvLazyListItemScope, composer: j_2, changed: Int ->
            var dirty = changed
            if ((changed and 0xe) == 0) {
                dirty = dirty or (if (composer.N(scope)) 4 else 2)
            }
            if ((dirty and 0x5b) == 18 && composer.j()) {
                composer.F()
            } else {
                if (l_2.O()) {
                    l_2.Z(
                        344755236,
                        changed,
                        -1,
                        "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-8.<anonymous> (TvAuthorLoadingView.kt:137)"
                    )
                }
                // 72f is the only explicit padding value here. shimmer and ComposeHighlighter are
                // applied after it, so they wrap the padded modifier.
                val modifier = PaddingKt.m(
                    TvLazyListItemScope.b(scope, g_2.i, 0.0f, 1, null),
                    g1.g_2.g(72f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null,
                ).shimmer().i0(ComposeHighlighter)
                val horizontalArrangement = a_2.a.g()
                composer.w(693286680)

                // Emits the row layout node by hand
                val measurePolicy = t_2.a(
                    horizontalArrangement,
                    b_2.a.h(),
                    composer,
                    6
                )
                composer.w(-1323940314)
                // These three values are read before the composer.g() branch and are written
                // through e2_2.b after it, together with measurePolicy.
                val density = composer.n(x0_2.c())
                val layoutDirection = composer.n(x0_2.g())
                val viewConfiguration = composer.n(x0_2.i())
                val factory = androidx.compose.ui.node.g_2.k.a()
                val materialized = p_2.a(modifier)
                if (composer.k() !is e_2) h_2.b()
                composer.C()
                // factory is used only on the composer.g() path; otherwise composer.p() runs in
                // its place.
                if (composer.g()) {
                    composer.f(factory)
                } else {
                    composer.p()
                }
                composer.D()
                // Four values go through the same updater, each paired with its own key from
                // androidx.compose.ui.node.g_2.k.
                val updater = e2_2.a(composer)
                e2_2.b(updater, measurePolicy, androidx.compose.ui.node.g_2.k.d())
                e2_2.b(updater, density, androidx.compose.ui.node.g_2.k.b())
                e2_2.b(updater, layoutDirection, androidx.compose.ui.node.g_2.k.c())
                e2_2.b(updater, viewConfiguration, androidx.compose.ui.node.g_2.k.f())
                composer.c()
                // materialized comes from p_2.a(modifier), so the padding and shimmer built above
                // are applied at this call.
                materialized.invoke(k1_2.a(k1_2.b(composer)), composer, 0)
                composer.w(2058660585)
                val rowScope = RowScopeInstance.a
                composer.w(-1998516927)

                // index runs from 0 to 3, and the 4f spacer is skipped only at index 3. That gives
                // four placeholders with three gaps, 12f in total.
                repeat(4) { index ->
                    TvVideoPlaceholder(ComposeHighlighter, false, composer, 6, 2)
                    if (index != 3) {
                        w_2.a(
                            SizeKt.r(g_2.i, g1.g_2.g(4f)).i0(ComposeHighlighter),
                            composer,
                            0
                        )
                    }
                }
                // These calls match the openings in reverse: M pairs with -1998516927, M with
                // 2058660585, r with composer.C, then M with -1323940314 and M with 693286680. Any
                // change to this block must keep every call paired in this nesting.
                composer.M()
                composer.M()
                composer.r()
                composer.M()
                composer.M()
                if (l_2.O()) {
                    l_2.Y()
                }
            }
        },
    ) as (TvLazyListItemScope, j_2, Int) -> Unit
}
