/*
 * Declares the edits that turn one History into the next: building the first History from a
 * Manifest, recording results and choices, entering containers and sessions, moving between
 * chapters and closing the current session. Each edit returns the resulting History.
 */
package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.InteractionResult;
import com.vk.movika.sdk.base.model.Manifest;

import java.util.List;

public interface HistoryOperations {


    History createHistory(Manifest manifest);

    History applyResult(History history,
                        InteractionResult interactionResult);

    History applyChoice(History history,
                        String choice);


    History applyChoices(History history,
                         List<String> choices);

    History enterContainer(History history,
                           String subcontainer);

    History forwardSession(History history, String sessionId);

    History moveToChapter(History history,
                          String chapter);

    History closeCurrentSession(History history);

    History enterSession(History history, String sourceId, boolean isExternal);

    final class DefaultImpls {

        /**
         * A non-null marker throws UnsupportedOperationException. When bit 2 of amount is set,
         * sessionId is replaced with null: amount 2 forwards with a null id, while amount 0 keeps
         * the given id.
         */
        public static History forwardSession(HistoryOperations operations, History history, String sessionId, int amount, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forwardSession");
            }
            if ((amount & 2) != 0) {
                sessionId = null;
            }

            return operations.forwardSession(history, sessionId);
        }
    }
}
