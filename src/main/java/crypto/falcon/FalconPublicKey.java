/*
 * Falcon public key wrapped as a Java PublicKey over Bouncy Castle parameters and encoded as an
 * X.509 SubjectPublicKeyInfo. Two keys are equal exactly when their h bytes match, and hashCode
 * hashes those same bytes.
 */
package crypto.falcon;

import org.bouncycastle.pqc.crypto.falcon.FalconPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class FalconPublicKey implements PublicKey, Key {
    /**
     * Public and transient; it must be set before equals, hashCode or getEncoded, which all read
     * it.
     */
    public transient FalconPublicKeyParameters publicKeyData;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FalconPublicKey)) {
            return false;
        }
        FalconPublicKey falconPublicKey = (FalconPublicKey) obj;
        return Arrays.equals(this.publicKeyData.getH(), falconPublicKey.publicKeyData.getH());
    }

    @Override
    public final String getAlgorithm() {
        return "Falcon";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(this.publicKeyData).getEncoded();
        } catch (IOException e) {
            // An encoding failure yields null instead of propagating the IOException.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.publicKeyData.getH());
    }
}
