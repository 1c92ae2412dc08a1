/*
 * Protobuf-lite message carrying an int version, a nested RsaSsaPkcs1PublicKey and six ByteString
 * fields. It is filled through its nested Builder or decoded with parseFrom. Each Builder setter
 * copies on write, then goes through a static apply helper into the message's own setter, which
 * rejects null objects. The runtime drives creation, parsing and builder construction through
 * dynamicMethod, using the default instance registered in the static block as the prototype. Unset
 * byte fields read as empty and an unset public key reads as its type's default instance.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import java.util.Objects;

public final class a1_2
        extends GeneratedMessageLite<a1_2, a1_2.Builder>
        implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    /**
     * Wire tag numbers: version is 1 and the public key 2, while d, p, q, dp, dq and crt take 3 to
     * 8 in that order.
     */
    public static final int D_FIELD_NUMBER = 3;
    public static final int P_FIELD_NUMBER = 4;
    public static final int Q_FIELD_NUMBER = 5;
    public static final int DP_FIELD_NUMBER = 6;
    public static final int DQ_FIELD_NUMBER = 7;
    public static final int CRT_FIELD_NUMBER = 8;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int PUBLIC_KEY_FIELD_NUMBER = 2;
    /**
     * Null until a parser is first requested; volatile so a parser published by the GET_PARSER
     * branch is seen fully built by other threads.
     */
    private static volatile Parser<a1_2> PARSER;
    private static final a1_2 DEFAULT_INSTANCE;

    static {
        a1_2 defaultInstance = new a1_2();
        // Registration maps this class to its prototype for the runtime's parsing and builder
        // paths, and it happens before DEFAULT_INSTANCE is assigned.
        GeneratedMessageLite.registerDefaultInstance(a1_2.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Left null when unset; getPublicKey substitutes the public key type's default instance
     * instead of returning null.
     */
    private RsaSsaPkcs1PublicKey publicKey_;
    private ByteString crt_;
    private ByteString d_;
    private ByteString dp_;
    private ByteString dq_;
    private ByteString p_;
    private ByteString q_;
    private int version_;

    public a1_2() {
        // Byte fields start as ByteString.EMPTY so an unset field reads as zero length rather than
        // null; version_ keeps its default of 0.
        ByteString empty = ByteString.EMPTY;
        d_ = empty;
        p_ = empty;
        q_ = empty;
        dp_ = empty;
        dq_ = empty;
        crt_ = empty;
    }

    public static a1_2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Used by the builder to set fields on the message it is building.
    public static void applyVersion(a1_2 rsaPrivateKey, int v) {
        rsaPrivateKey.setVersion(v);
    }

    public static void applyQ(a1_2 rsaPrivateKey, ByteString v) {
        rsaPrivateKey.setQ(v);
    }

    public static void applyDp(a1_2 rsaPrivateKey, ByteString v) {
        rsaPrivateKey.setDp(v);
    }

    public static void applyDq(a1_2 rsaPrivateKey, ByteString v) {
        rsaPrivateKey.setDq(v);
    }

    public static void applyCrt(a1_2 rsaPrivateKey, ByteString v) {
        rsaPrivateKey.setCrt(v);
    }

    public static void applyPublicKey(a1_2 rsaPrivateKey, RsaSsaPkcs1PublicKey v) {
        rsaPrivateKey.setPublicKey(v);
    }

    public static void applyD(a1_2 rsaPrivateKey, ByteString v) {
        rsaPrivateKey.setD(v);
    }

    public static void applyP(a1_2 rsaPrivateKey, ByteString v) {
        rsaPrivateKey.setP(v);
    }

    /**
     * createBuilder dispatches to dynamicMethod with NEW_BUILDER, giving a Builder whose starting
     * state is the default instance.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static a1_2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The default instance serves as the prototype for decoding; malformed bytes throw
        // InvalidProtocolBufferException instead of yielding a partial message.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public ByteString getCrt() {
        return this.crt_;
    }

    public ByteString getD() {
        return this.d_;
    }

    public ByteString getDp() {
        return this.dp_;
    }

    public ByteString getDq() {
        return this.dq_;
    }

    public ByteString getP() {
        return this.p_;
    }

    public RsaSsaPkcs1PublicKey getPublicKey() {
        RsaSsaPkcs1PublicKey publicKey = this.publicKey_;
        // Callers never see null here; an unset key and one explicitly set to the default instance
        // look the same through this getter.
        return publicKey == null ? RsaSsaPkcs1PublicKey.getDefaultInstance() : publicKey;
    }

    public ByteString getQ() {
        return this.q_;
    }

    public int getVersion() {
        return this.version_;
    }

    public final void setCrt(ByteString byteString) {
        // Null is refused with NullPointerException; pass ByteString.EMPTY to clear the field
        // instead. The other byte setters follow the same rule.
        Objects.requireNonNull(byteString);
        this.crt_ = byteString;
    }

    public final void setD(ByteString byteString) {
        Objects.requireNonNull(byteString);
        this.d_ = byteString;
    }

    public final void setDp(ByteString byteString) {
        Objects.requireNonNull(byteString);
        this.dp_ = byteString;
    }

    public final void setDq(ByteString byteString) {
        Objects.requireNonNull(byteString);
        this.dq_ = byteString;
    }

    public final void setP(ByteString byteString) {
        Objects.requireNonNull(byteString);
        this.p_ = byteString;
    }

    public final void setPublicKey(RsaSsaPkcs1PublicKey publicKey) {
        // Because null is refused, this setter cannot return the field to its unset state once a
        // key has been stored.
        Objects.requireNonNull(publicKey);
        this.publicKey_ = publicKey;
    }

    public final void setQ(ByteString byteString) {
        Objects.requireNonNull(byteString);
        this.q_ = byteString;
    }

    public final void setVersion(int i) {
        // No range check: any int, negatives included, is stored as given.
        this.version_ = i;
    }

    /**
     * Mutable builder seeded from the shared default instance; each setter returns this so calls
     * can be chained.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<a1_2, Builder>
            implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(a1_2.getDefaultInstance());
        }

        public Builder setCrt(ByteString byteString) {
            // copyOnWrite makes instance a private mutable copy before the change, so the shared
            // default instance and messages already returned by build stay untouched.
            copyOnWrite();
            a1_2.applyCrt(instance, byteString);
            return this;
        }

        public Builder setD(ByteString byteString) {
            copyOnWrite();
            applyD(instance, byteString);
            return this;
        }

        public Builder setDp(ByteString byteString) {
            copyOnWrite();
            applyDp(instance, byteString);
            return this;
        }

        public Builder setDq(ByteString byteString) {
            copyOnWrite();
            a1_2.applyDq(instance, byteString);
            return this;
        }

        public Builder setP(ByteString byteString) {
            copyOnWrite();
            applyP(instance, byteString);
            return this;
        }

        public Builder setPublicKey(RsaSsaPkcs1PublicKey publicKey) {
            copyOnWrite();
            applyPublicKey(instance, publicKey);
            return this;
        }

        public Builder setQ(ByteString byteString) {
            copyOnWrite();
            applyQ(instance, byteString);
            return this;
        }

        public Builder setVersion(int i) {
            copyOnWrite();
            applyVersion(instance, i);
            return this;
        }
    }

    /**
     * Single entry point the protobuf-lite runtime calls for instances, builders, parsers and
     * initialization checks; no branch here reads arg0 or arg1.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new a1_2();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", ""});
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily created once, guarded by the class lock.
                Parser<a1_2> parser = PARSER;
                if (parser == null) {
                    synchronized (a1_2.class) {
                        parser = PARSER;
                        // Rechecked under the lock so two threads that both saw null above end up
                        // sharing one parser.
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports initialized unconditionally, so initialization checks never fail for
                // this type; the SET branch has nothing to memoize and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other MethodToInvoke value is unsupported here.
                throw new UnsupportedOperationException();
        }
    }
}
