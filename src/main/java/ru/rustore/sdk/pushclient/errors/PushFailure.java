/*
 * An unchecked failure hierarchy with three final subclasses. Each returns its own public
 * description field as the exception message. All of them share the base class's unauthorized
 * flag.
 */
package ru.rustore.sdk.pushclient.errors;

public abstract class PushFailure extends RuntimeException {
    public boolean unauthorized;

    public static final class PlainFailure extends PushFailure {
        public String description;

        /**
         * Returns description instead of the RuntimeException message, so this stays null until a
         * caller sets the field.
         */
        @Override
        public String getMessage() {
            return this.description;
        }
    }

    public static final class DetailedFailure extends PushFailure {
        public String description;
        public boolean flagged;

        @Override
        public String getMessage() {
            return this.description;
        }
    }

    public static final class FlaggedFailure extends PushFailure {
        public String description;
        public boolean flagged;

        @Override
        public String getMessage() {
            return this.description;
        }
    }
}
