package crypto.falcon;

import keyparams.PrivateKeyParams;

import labels.ButtonLabelKeys;

import mathutil.MathUtils;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import stateutil.StateUtilsKt;

public final class FalconPrivateKey implements PrivateKey, Key {
    /**
     * Both fields are transient, so default Java serialization writes neither.
     */
    public transient ButtonLabelKeys keyParams;
    public transient PrivateKeyParams privateKeyData;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FalconPrivateKey)) {
            return false;
        }
        FalconPrivateKey falconPrivateKey = (FalconPrivateKey) obj;
        byte[] ownF = this.privateKeyData.f;
        byte[] ownG = this.privateKeyData.g;
        // Equality compares the bytes of header, f and g joined in that order. keyParams takes no
        // part in the comparison.
        byte[] concat = StateUtilsKt.concat(this.privateKeyData.header, ownF, ownG);
        PrivateKeyParams privateKeyParams = falconPrivateKey.privateKeyData;
        byte[] otherF = privateKeyParams.f;
        byte[] otherG = privateKeyParams.g;
        return Arrays.equals(concat, StateUtilsKt.concat(privateKeyParams.header, otherF, otherG));
    }

    @Override
    public final String getAlgorithm() {
        return "Falcon";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return MathUtils.encodePrivateKey(this.privateKeyData, this.keyParams).getEncoded();
        } catch (IOException e) {
            // Returns null instead of throwing when the PKCS#8 encoding fails.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        // Hashes the same header, f and g concatenation that equals compares, so equal keys get
        // equal hashes.
        byte[] f = this.privateKeyData.f;
        byte[] g = this.privateKeyData.g;
        return StateUtilsKt.hashOf(StateUtilsKt.concat(this.privateKeyData.header, f, g));
    }
}
