/*
 * Builds an on-screen debug overlay for an interactive player. configureForDebug inflates the
 * debug layout into a host view group, wires each button to a player command, and subscribes text
 * views to player observables. The panel starts hidden, and a toggle button shows or hides it.
 * Chapter IDs appear once the first chapter starts, playback history and the current chapter
 * refresh on each change, and playback state is shown only when a PlaybackObservable is passed in.
 * All helpers live in the companion object and take the player and views as arguments, so the
 * class itself holds no state.
 */
package com.vk.movika.sdk.android.defaultplayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.vk.movika.sdk.ResourceIds
import com.vk.movika.sdk.StyleIds
import com.vk.movika.sdk.ViewIds
import com.vk.movika.sdk.base.InteractivePlayer
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.listener.OnHistoryChangeListener
import com.vk.movika.sdk.base.listener.OnStartListener
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.ui.CoreInteractivePlayer
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.player.base.observable.PlaybackObservable

internal class DebugMenu {

    /**
     * Each call inflates and adds another copy of the layout and registers a new set of observers;
     * nothing here removes them.
     */
    @SuppressLint("SetTextI18n")
    fun configureForDebug(
        view: ViewGroup,
        context: Context,
        playerView: CoreInteractivePlayer,
        observable: PlaybackObservable? = null
    ) {
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly on the next step.
        val debug = LayoutInflater
            .from(context)
            .inflate(ResourceIds.debugMenuLayout, view, false)

        view.addView(debug)

        val panel = debug.findViewById<ViewGroup>(ViewIds.debugPanel)
        // Hidden at start; only the toggle button below makes it visible.
        panel.visibility = View.GONE

        // Chapter IDs are read from currentManifest when the first chapter starts, so the list
        // reflects the manifest loaded at that moment.
        playerView.firstChapterStartObservable.addObserver(OnStartListener { showChapterIds(debug, playerView) })
        playerView.historyChangeObservable.addObserver(OnHistoryChangeListener { showPlaybackHistory(debug, it) })

        val btnToggle = debug.findViewById<Button>(ViewIds.toggleButton)

        btnToggle
            .setOnClickListener { toggleVisibility(panel, it) }

        // Fallback shown as a toast when seekToEventStart reports that it could not seek.
        val unavailable = UnavailableBtnClick(context)

        debug.findViewById<View>(ViewIds.seekEventStartButton)
            .setOnClickListener { seekToEventStartOrElse(playerView, unavailable, it) }

        debug.findViewById<View>(ViewIds.showChapterJumpButton)
            .setOnClickListener { showChapterJumpDialog(playerView, context, it) }

        debug.findViewById<View>(ViewIds.runCurrentAssetsButton)
            .setOnClickListener { runCurrentAssets(playerView, context, it) }

        val chapterText = debug.findViewById<TextView>(ViewIds.chapterText)

        // The updater receives the previous chapter and the new chapter on every chapter change.
        observeChapterUpdates(playerView, ChapterTextUpdater(chapterText))

        debug.findViewById<View>(ViewIds.restartChapterButton)
            .setOnClickListener { restartChapter(playerView, it) }

        debug.findViewById<View>(ViewIds.seekPreviousChapterButton)
            .setOnClickListener { seekToPreviousChapterClick(playerView, it) }

        debug.findViewById<View>(ViewIds.resumeButton)
            .setOnClickListener { resumePlayback(playerView, it) }

        debug.findViewById<View>(ViewIds.pauseButton)
            .setOnClickListener { pausePlayback(playerView, it) }

        val playbackStateText = debug.findViewById<TextView>(ViewIds.playbackStateText)

        // Without an observable, the playback state text keeps whatever the layout sets.
        observable?.addPlaybackStateListener { showPlaybackState(playbackStateText, it) }
    }

    companion object {
        private fun seekToPreviousChapterClick(
            playerView: CoreInteractivePlayer,
            debug: View?
        ) {
            playerView.seekToPreviousChapter()
        }

        private fun seekToEventStartOrElse(
            playerView: CoreInteractivePlayer,
            orElse: () -> Unit,
            it: View
        ) {
            // seekToEventStart returns false when it did not seek; only then does the fallback
            // run.
            if (!playerView.seekToEventStart()) {
                orElse()
            }
        }

        private fun showPlaybackState(
            playbackStateText: TextView,
            playbackState: PlaybackStateListener.PlaybackState
        ) {
            playbackStateText.text = "Playback state: $playbackState"
        }

        private fun resumePlayback(playerView: CoreInteractivePlayer, it: View) {
            playerView.play()
        }

        private fun pausePlayback(playerView: CoreInteractivePlayer, it: View) {
            playerView.pause()
        }


        private fun restartChapter(playerView: CoreInteractivePlayer, it: View) {
            playerView.seekToChapterStart()
        }

        /**
         * Pauses playback, then asks for a chapter ID in a text field. OK passes the text to
         * chapterJump, and CANCEL only dismisses; neither resumes playback here. Playback resumes
         * only when the dialog is cancelled, such as by the back key or a touch outside, because
         * dismissing does not fire the cancel listener.
         */
        private fun showChapterJumpDialog(
            playerView: CoreInteractivePlayer,
            context: Context,
            it: View
        ) {
            playerView.pause()

            val builder = AlertDialog.Builder(context, StyleIds.styleId)
            val editText = EditText(context)

            val dialog = builder
                .setView(editText)
                .setPositiveButton("OK") { dialog, which ->
                    jumpToChapterFromText(
                        playerView,
                        editText,
                        dialog,
                        which
                    )
                }
                .setNegativeButton("CANCEL", ::dismissDialog)

            // dialog here still holds the builder; show() builds the dialog with this cancel
            // listener and displays it.
            dialog
                .setOnCancelListener { resumeFromDialog(playerView, it) }

            dialog.show()
        }

        private fun resumeFromDialog(
            playerView: CoreInteractivePlayer,
            dialog: DialogInterface?
        ) {
            playerView.play()
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        private fun jumpToChapterFromText(
            playerView: CoreInteractivePlayer,
            editText: EditText,
            dialog: DialogInterface,
            which: Int
        ) {
            val text = editText.text.toString()
            // The text is passed as typed, untrimmed and possibly empty.
            playerView.chapterJump(text)
        }

        private fun runCurrentAssets(
            playerView: CoreInteractivePlayer,
            context: Context,
            it: View
        ) {
            // Passes the player's current assets back to run; when there are none, a toast is
            // shown instead.
            val assets = playerView.currentAssets
            if (assets != null) {
                playerView.run(assets)
            } else {
                Toast.makeText(context, "No assets in player!", Toast.LENGTH_SHORT).show()
            }
        }

        private fun observeChapterUpdates(
            playerView: InteractivePlayer,
            updater: ChapterTextUpdater
        ) {
            // These locals are captured by the listener, so they persist between callbacks: after
            // updates to A and then B, the updater is called with (null, A) and then (A, B).
            var currentChapter: Chapter? = null
            var lastChapter: Chapter? = null

            playerView.currentChapterUpdateObservable.addObserver(OnCurrentChapterUpdateListener {
                lastChapter = currentChapter
                currentChapter = it
                updater(lastChapter, currentChapter)
            })
        }

        private fun showChapterIds(panel: View, playerView: CoreInteractivePlayer) {
            // Each ID is padded with spaces and the list is printed with its toString, so IDs a
            // and b show as "[ a ,  b ]"; with no manifest, the text shows null.
            panel.findViewById<TextView>(ViewIds.chapterIdsText).text =
                "Chapter Ids:\n\t${playerView.currentManifest?.chapters?.map { " ${it.id} " }}"
        }

        private fun showPlaybackHistory(panel: View, history: History) {
            // Shows the chapter IDs in the order of chapterPlaybackHistory as a list string, for
            // example [a, b].
            panel.findViewById<TextView>(ViewIds.playbackHistoryText).text =
                "Playback: ${history.chapterPlaybackHistory.map { it.chapterId }}\n"
        }

        private fun toggleVisibility(panel: ViewGroup, it: View) {
            // GONE becomes VISIBLE; any other state, INVISIBLE included, becomes GONE.
            panel.visibility = if (panel.visibility == View.GONE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Function object used as the orElse fallback, so a toast can be shown with the context
     * captured at setup.
     */
    private class UnavailableBtnClick(
        private val context: Context,
    ) : () -> Unit {
        override fun invoke() {
            Toast.makeText(context, "Not available at the moment!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The second argument is shown as the current chapter ID and the first as the old one,
     * matching observeChapterUpdates, which passes the previous chapter first; a null chapter
     * prints as null.
     */
    private class ChapterTextUpdater(private val textView: TextView) : (Chapter?, Chapter?) -> Unit {
        override fun invoke(currentChapter: Chapter?, nextChapter: Chapter?) {
            textView.text = "chapter.id:\n\t${nextChapter?.id}\nchapter.id (old):\n\t${currentChapter?.id}"
        }
    }

}
