package app.crypto;

import keys.KeyParameters;
import util.Utils;

public final class CopiedKey extends KeyParameters {
    public final byte[] data;

    /**
     * The security level goes to the base class, and data holds whatever Utils.copyOf returns.
     */
    public CopiedKey(SecurityLevel securityLevel, byte[] source) {
        super(securityLevel);
        this.data = Utils.copyOf(source);
    }
}
