/*
 * Three ad position kinds: preroll, midroll at a float second, and postroll. name() maps each
 * nested class to its lowercase label and throws NoWhenBranchMatchedException for any other
 * implementer.
 */
package one.video.ad;

import kotlin.NoWhenBranchMatchedException;

public interface AdPosition {

    default String name() {
        String name;
        if (this instanceof PrerollPosition) {
            name = "preroll";
        } else if (this instanceof MidrollPosition) {
            name = "midroll";
        } else if (this instanceof PostrollPosition) {
            name = "postroll";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return name;
    }

    /**
     * No equals override, so two PrerollPosition instances compare by identity; the same holds for
     * PostrollPosition.
     */
    final class PrerollPosition implements AdPosition {}

    final class MidrollPosition implements AdPosition {
        public final float second;

        public MidrollPosition(float second) {
            this.second = second;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof MidrollPosition)) {
                return false;
            }
            // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
            // Float.hashCode.
            return Float.compare(second, ((MidrollPosition) o).second) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(second);
        }

        @Override
        public String toString() {
            return "Midroll(second=" + second + ")";
        }
    }

    final class PostrollPosition implements AdPosition {}
}
