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

    /**
     * Padded example SET_13_6960: (870 - 193) * 1547 = 1047319. Unpadded SET_12_3488: 2720 * 768 /
     * 8 = 261120.
     */
    public final int byteLength() {
        boolean padded = this.padded;
        int blockDegree = this.blockDegree;
        if (padded) {
            return (this.bits / 8 - ((blockDegree - 1) / 8)) * blockDegree;
        }
        return (this.extraBits * blockDegree) / 8;
    }
}
