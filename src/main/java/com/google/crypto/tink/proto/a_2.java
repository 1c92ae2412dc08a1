/*
 * Protobuf-lite message holding an int version, a key-value ByteString and a nested AesCmacParams.
 * It is created through its Builder or decoded with parseFrom. Builder setters copy on write and
 * forward through the static apply helpers into the message's own setters, which reject null
 * objects. dynamicMethod answers the runtime's requests for new instances, builders, message info
 * and a lazily created parser, all based on the default instance registered in the static block.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import java.util.Objects;

public final class a_2 extends GeneratedMessageLite<a_2, a_2.Builder>
        implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    /**
     * Wire tag numbers: version 1, key value 2, params 3.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile Parser<a_2> PARSER;
    private static final a_2 DEFAULT_INSTANCE;

    static {
        a_2 defaultInstance = new a_2();
        GeneratedMessageLite.registerDefaultInstance(a_2.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Null until set; getParams returns the AesCmacParams default instance in that case rather
     * than null.
     */
    private AesCmacParams params_;
    private ByteString keyValue_;
    private int version_;

    public a_2() {
        // Only keyValue_ needs an explicit start value: params_ relies on the getter's fallback
        // and version_ defaults to 0.
        ByteString empty = ByteString.EMPTY;
        keyValue_ = empty;
    }

    public static a_2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Used by the builder to set fields on the message it is building.
    public static void applyVersion(a_2 key, int v) {
        key.setVersion(v);
    }

    public static void applyKeyValue(a_2 key, ByteString v) {
        key.setKeyValue(v);
    }

    public static void applyParams(a_2 key, AesCmacParams v) {
        key.setParams(v);
    }

    public static Builder newBuilder() {
        // createBuilder reaches dynamicMethod with NEW_BUILDER, so the Builder starts from the
        // default instance's state.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static a_2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Decodes against the default instance as prototype; malformed input throws
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public ByteString getKeyValue() {
        return this.keyValue_;
    }

    public AesCmacParams getParams() {
        AesCmacParams keyParams = this.params_;
        return keyParams == null ? AesCmacParams.getDefaultInstance() : keyParams;
    }

    public int getVersion() {
        return this.version_;
    }

    public final void setKeyValue(ByteString byteString) {
        // Null is refused with NullPointerException; an empty key value must be passed as
        // ByteString.EMPTY.
        Objects.requireNonNull(byteString);
        this.keyValue_ = byteString;
    }

    public final void setParams(AesCmacParams keyParams) {
        // Refusing null means the params field cannot be reset to unset through this setter.
        Objects.requireNonNull(keyParams);
        this.params_ = keyParams;
    }

    public final void setVersion(int i) {
        // Stored without any range check, so negative versions are accepted.
        this.version_ = i;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<a_2, Builder> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(a_2.getDefaultInstance());
        }

        public Builder setKeyValue(ByteString byteString) {
            // copyOnWrite gives the builder its own mutable copy first, leaving the default
            // instance and earlier built messages unchanged.
            copyOnWrite();
            a_2.applyKeyValue(instance, byteString);
            return this;
        }

        public Builder setParams(AesCmacParams keyParams) {
            copyOnWrite();
            applyParams(instance, keyParams);
            return this;
        }

        public Builder setVersion(int i) {
            copyOnWrite();
            applyVersion(instance, i);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new a_2();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"version_", "keyValue_", "params_"});
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily created once, guarded by the class lock.
                Parser<a_2> parser = PARSER;
                if (parser == null) {
                    synchronized (a_2.class) {
                        // Rechecked inside the lock so threads racing past the first null test
                        // create only one parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized; the SET branch below therefore has nothing to record
                // and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any MethodToInvoke value not handled above is rejected.
                throw new UnsupportedOperationException();
        }
    }
}
