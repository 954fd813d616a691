package crypto.falcon;

import keyparams.PublicKeyParams;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import contextutil.ContextUtilsKt;

import stateutil.StateUtilsKt;

public final class FalconPublicKey implements PublicKey, Key {
    public transient PublicKeyParams publicKeyData;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FalconPublicKey)) {
            return false;
        }
        FalconPublicKey falconPublicKey = (FalconPublicKey) obj;
        // Compares the encoded public key bytes, not the identity of publicKeyData.
        return Arrays.equals(StateUtilsKt.encodeKey(this.publicKeyData.publicKey), StateUtilsKt.encodeKey(falconPublicKey.publicKeyData.publicKey));
    }

    @Override
    public final String getAlgorithm() {
        return "Falcon";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return ContextUtilsKt.encodePublicKey(this.publicKeyData).getEncoded();
        } catch (IOException e) {
            // An encoding failure yields null rather than an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // The hash comes from the same encoding equals uses, so equal keys hash alike.
        return StateUtilsKt.hashOf(StateUtilsKt.encodeKey(this.publicKeyData.publicKey));
    }
}
