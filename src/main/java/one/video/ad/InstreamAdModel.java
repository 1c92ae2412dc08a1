/*
 * getSections throws as written; the nested Section enum pairs preroll, midroll and postroll with
 * their lowercase string values.
 */
package one.video.ad;

import java.util.Set;

public final class InstreamAdModel {

    public final Set<Section> getSections() {
        throw null;
    }

    public enum Section {
        PREROLL("preroll"), MIDROLL("midroll"), POSTROLL("postroll");

        private final String value;

        private Section(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
