/*
 * Builds a private CMCE key object whose combined array holds the five given arrays end to end, in
 * argument order. The base class gets the level's library parameter set, which may be null.
 */
package app.crypto;

import org.bouncycastle.pqc.crypto.cmce.CMCEKeyParameters;

public final class CombinedKey extends CMCEKeyParameters {
    public final byte[] combined;

    public CombinedKey(SecurityLevel securityLevel, byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) {
        super(true, securityLevel.libraryParameters());
        this.combined = new byte[first.length + second.length + third.length + fourth.length + fifth.length];
        System.arraycopy(first, 0, this.combined, 0, first.length);
        System.arraycopy(second, 0, this.combined, first.length, second.length);
        // Each offset is the sum of the lengths before it. For example, lengths 2, 3 and 4 put
        // third at 5 and fourth at 9.
        int thirdOffset = first.length + second.length;
        System.arraycopy(third, 0, this.combined, thirdOffset, third.length);
        int fourthOffset = thirdOffset + third.length;
        System.arraycopy(fourth, 0, this.combined, fourthOffset, fourth.length);
        int fifthOffset = fourthOffset + fourth.length;
        System.arraycopy(fifth, 0, this.combined, fifthOffset, fifth.length);
    }
}
