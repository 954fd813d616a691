/*
 * Mutable holder for the code sizes that SecurityLevel derives. byteLength turns those sizes into
 * a byte count, using one formula when padded is set and another when it is not.
 */
package app.crypto;

public final class CodeParams {
    public int bits;
    public int blockSize;
    public int degree;
    public int doubled;
    public int blockDegree;
    public int extraBits;
    public int mask;
    public GaloisField field;
    public boolean padded;
    public boolean variant;

    public final int byteLength() {
        if (this.padded) {
            // Example with bits 6960 and blockDegree 1547: (870 - 193) * 1547 = 1047319.
            return (this.bits / 8 - ((this.blockDegree - 1) / 8)) * this.blockDegree;
        }
        return (this.extraBits * this.blockDegree) / 8;
    }
}
