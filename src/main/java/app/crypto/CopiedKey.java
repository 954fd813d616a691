package app.crypto;

import org.bouncycastle.pqc.crypto.cmce.CMCEKeyParameters;
import org.bouncycastle.util.Arrays;

public final class CopiedKey extends CMCEKeyParameters {
    public final byte[] data;

    /**
     * The security level goes to the base class, and data holds a copy of source.
     */
    public CopiedKey(SecurityLevel securityLevel, byte[] source) {
        super(false, securityLevel.libraryParameters());
        this.data = Arrays.clone(source);
    }
}
