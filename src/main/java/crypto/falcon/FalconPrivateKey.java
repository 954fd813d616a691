/*
 * Falcon post-quantum private key wrapped as a Java PrivateKey and backed by Bouncy Castle key
 * parameters. A key's identity comes from its f, g and F polynomial bytes. equals and hashCode
 * both concatenate these in the same order, so the two stay consistent. getEncoded builds a PKCS#8
 * PrivateKeyInfo from the parameters plus the attribute set. Both fields are public and transient
 * and are set from outside, so they must be filled before equals, hashCode or getEncoded is
 * called.
 */
package crypto.falcon;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.pqc.crypto.falcon.FalconPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import org.bouncycastle.util.Arrays;

public final class FalconPrivateKey implements PrivateKey, Key {
    /**
     * Attribute set passed to PrivateKeyInfoFactory when encoding; being transient, Java
     * serialisation does not carry it.
     */
    public transient ASN1Set keyParams;
    public transient FalconPrivateKeyParameters privateKeyData;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FalconPrivateKey)) {
            return false;
        }
        FalconPrivateKey falconPrivateKey = (FalconPrivateKey) obj;
        byte[] ownG = this.privateKeyData.getG();
        byte[] ownBigF = this.privateKeyData.getSpolyF();
        // Equality compares the bytes of f, g and F joined in that order. keyParams takes no
        // part in the comparison.
        byte[] concat = Arrays.concatenate(this.privateKeyData.getSpolyf(), ownG, ownBigF);
        FalconPrivateKeyParameters privateKeyParams = falconPrivateKey.privateKeyData;
        byte[] otherG = privateKeyParams.getG();
        byte[] otherBigF = privateKeyParams.getSpolyF();
        return Arrays.areEqual(concat, Arrays.concatenate(privateKeyParams.getSpolyf(), otherG, otherBigF));
    }

    @Override
    public final String getAlgorithm() {
        return "Falcon";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(this.privateKeyData, this.keyParams).getEncoded();
        } catch (IOException e) {
            // An encoding failure comes back as null rather than as an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        // Hashes the same f, g and F concatenation that equals compares, so equal keys get
        // equal hashes.
        byte[] g = this.privateKeyData.getG();
        byte[] bigF = this.privateKeyData.getSpolyF();
        return Arrays.hashCode(Arrays.concatenate(this.privateKeyData.getSpolyf(), g, bigF));
    }
}
