/*
 * Ten named parameter sets combine a degree, a bit count and a block size, each with and without
 * the variant flag. The constructor derives every CodeParams field from those numbers and picks
 * the field mode. libraryParameters then matches the set against the BouncyCastle Classic McEliece
 * parameter list, and the key classes hand that result to their base class.
 */
package app.crypto;

import org.bouncycastle.pqc.crypto.cmce.CMCEParameters;

public final class SecurityLevel {
    public static final SecurityLevel SET_12_3488 = new SecurityLevel(12, 3488, 64, false);
    public static final SecurityLevel SET_12_3488_VARIANT = new SecurityLevel(12, 3488, 64, true);
    public static final SecurityLevel SET_13_4608 = new SecurityLevel(13, 4608, 96, false);
    public static final SecurityLevel SET_13_4608_VARIANT = new SecurityLevel(13, 4608, 96, true);
    public static final SecurityLevel SET_13_6688 = new SecurityLevel(13, 6688, 128, false);
    public static final SecurityLevel SET_13_6688_VARIANT = new SecurityLevel(13, 6688, 128, true);
    public static final SecurityLevel SET_13_6960 = new SecurityLevel(13, 6960, 119, false);
    public static final SecurityLevel SET_13_6960_VARIANT = new SecurityLevel(13, 6960, 119, true);
    public static final SecurityLevel SET_13_8192 = new SecurityLevel(13, 8192, 128, false);
    public static final SecurityLevel SET_13_8192_VARIANT = new SecurityLevel(13, 8192, 128, true);
    public final int blockSize;
    public final CodeParams params;

    public SecurityLevel(int degree, int bits, int blockSize, boolean variant) {
        this.blockSize = blockSize;
        CodeParams codeParams = new CodeParams();
        codeParams.variant = variant;
        codeParams.bits = bits;
        codeParams.blockSize = blockSize;
        codeParams.degree = degree;
        // These are plain products. For SET_13_6960, blockSize 119 gives doubled 238, blockDegree
        // 1547 and extraBits 6960 - 1547 = 5413.
        codeParams.doubled = blockSize * 2;
        int blockDegree = blockSize * degree;
        codeParams.blockDegree = blockDegree;
        codeParams.extraBits = bits - blockDegree;
        codeParams.mask = (1 << degree) - 1;
        // degree 12 uses the first field mode, every other degree the second one
        codeParams.field = degree == 12 ? new GaloisField(degree, 0) : new GaloisField(degree, 1);
        // Of the five block sizes here, 64, 96 and 128 are multiples of 8 and 119 is not, so only
        // the two 6960 sets are padded.
        codeParams.padded = blockSize % 8 != 0;
        this.params = codeParams;
    }

    /** The library's parameter set with the same m, n, t and variant (an "f" name), or null if none has them. */
    public final CMCEParameters libraryParameters() {
        CMCEParameters[] sets = {CMCEParameters.mceliece348864r3, CMCEParameters.mceliece348864fr3,
                CMCEParameters.mceliece460896r3, CMCEParameters.mceliece460896fr3, CMCEParameters.mceliece6688128r3,
                CMCEParameters.mceliece6688128fr3, CMCEParameters.mceliece6960119r3, CMCEParameters.mceliece6960119fr3,
                CMCEParameters.mceliece8192128r3, CMCEParameters.mceliece8192128fr3};
        // Returns the first match in array order. The name test separates the two sets that share
        // m, n and t.
        for (CMCEParameters set : sets) {
            if (set.getM() == params.degree && set.getN() == params.bits && set.getT() == blockSize
                    && set.getName().endsWith("f") == params.variant) {
                return set;
            }
        }
        return null;
    }
}
