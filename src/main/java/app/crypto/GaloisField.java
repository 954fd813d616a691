/*
 * Bitwise arithmetic on values of degree bits, with two code paths chosen by mode. Each method
 * first builds a wider intermediate value. It then folds the bits above degree back down with
 * fixed right shifts XORed in, and masks the result to degree bits, so every method returns a
 * value within mask. invert chains these steps: mode 0 uses squareSpread and multiply, and any
 * other mode uses multiplySmall, multiplyLarge and reduce.
 */
package app.crypto;

public final class GaloisField {
    // 0 selects the degree-12 arithmetic, any other value the degree-13 arithmetic
    public final int mode;
    public final int degree;
    public final int mask;

    public GaloisField(int degree, int mode) {
        this.mode = mode;
        this.degree = degree;
        // Keeps the low degree bits, for example 4095 for degree 12 and 8191 for degree 13.
        this.mask = (1 << degree) - 1;
    }

    public final short invert(short value) {
        short partial;
        switch (this.mode) {
            case 0:
                // Read the nested return from the inside out: four squareSpread steps on power15,
                // then multiply by power15, two steps, multiply by partial, one step, multiply by
                // value, and one last squareSpread.
                partial = multiply(squareSpread(value), value);
                short power15 = multiply(squareSpread(squareSpread(partial)), partial);
                return squareSpread(multiply(squareSpread(multiply(squareSpread(squareSpread(multiply(squareSpread(squareSpread(squareSpread(squareSpread(power15)))), power15))), partial)), value));
            default:
                // The other mode works in the same inside-out way: partial is value times itself,
                // and the inner result passes through reduce and multiplyLarge twice. A final
                // multiplySmall by 1 runs the value through that method's fold and mask.
                partial = multiplySmall(value, value);
                short multiplyLarge = multiplyLarge(partial, partial);
                return multiplySmall(multiplyLarge(reduce(multiplyLarge(reduce(multiplyLarge), multiplyLarge)), multiplyLarge), (short) 1);
        }
    }

    public short multiply(short x, short y) {
        switch (this.mode) {
            case 0:
                // Starts with x if bit 0 of y is set. Each later bit that is set XORs in x shifted
                // left by that bit, because multiplying by a single set bit is a shift. Example:
                // x=3 and y=5 give 3 ^ 12 = 15.
                int product = (y & 1) * x;
                int bit = 1;
                while (true) {
                    int degree = this.degree;
                    if (bit < degree) {
                        product ^= (y & (1 << bit)) * x;
                        bit++;
                    } else {
                        // Folds in two passes with shifts 9 and 12. The second pass reduces
                        // whatever bits carry selects after the first pass. For 15, both masks
                        // clear every bit, so 15 is returned unchanged.
                        int high = product & 8372224;
                        int folded = (high >> 9) ^ (product ^ (high >> 12));
                        int carry = 12288 & folded;
                        return (short) (((folded ^ (carry >> 9)) ^ (carry >> 12)) & ((1 << degree) - 1));
                    }
                }
            default:
                // Builds the same per-bit XOR product as mode 0, but in long. The loop reads
                // degree, so bits 1 to degree - 1 are added after bit 0.
                long wideX = x;
                long wideY = y;
                long wide = (1L & wideY) * wideX;
                for (int bitIndex = 1; bitIndex < this.degree; bitIndex++) {
                    wide ^= ((1 << bitIndex) & wideY) * wideX;
                }
                // Folds with four shifts (9, 10, 12 and 13) in two passes: first the bits in
                // upper, then the bits in overflow taken from the reduced value.
                long upper = wide & 33488896L;
                long reduced = (wide ^ (upper >> 12)) ^ ((upper >> 10) ^ ((upper >> 9) ^ (upper >> 13)));
                long overflow = reduced & 57344L;
                return (short) ((((overflow >> 13) ^ (overflow >> 12)) ^ ((reduced ^ (overflow >> 10)) ^ (overflow >> 9))) & this.mask);
        }
    }

    /**
     * Four shift-OR-mask rounds of widths 8, 4, 2 and 1 redistribute the bits of value across an
     * int. The same two-pass fold by 9 and 12 as multiply mode 0 then brings the result back under
     * degree bits.
     */
    public short squareSpread(short value) {
        int[] masks = {1431655765, 858993459, 252645135, 16711935};
        int step8 = ((value << 8) | value) & masks[3];
        int step4 = ((step8 << 4) | step8) & masks[2];
        int step2 = ((step4 << 2) | step4) & masks[1];
        int step1 = ((step2 << 1) | step2) & masks[0];
        int high = step1 & 8372224;
        int folded = (step1 ^ (high >> 9)) ^ (high >> 12);
        int carry = 12288 & folded;
        return (short) (((folded ^ (carry >> 9)) ^ (carry >> 12)) & ((1 << this.degree) - 1));
    }

    /**
     * Uses the same pattern as squareSpread, but in long with rounds of widths 24, 12, 6 and 3.
     * Four fold rounds follow, each reducing only the bits its own mask selects from the value
     * left by the previous round.
     */
    public short reduce(short value) {
        long[] masks = {1229782938247303441L, 217020518514230019L, 4222189076152335L, 1095216660735L};
        long[] reductionMasks = {561850441793536L, 1097364144128L, 2143289344L, 4186112L};
        long wide = value;
        long step24 = ((wide << 24) | wide) & masks[3];
        long step12 = ((step24 << 12) | step24) & masks[2];
        long step6 = ((step12 << 6) | step12) & masks[1];
        long spread = ((step6 << 3) | step6) & masks[0];
        for (int round = 0; round < 4; round++) {
            long high = reductionMasks[round] & spread;
            spread ^= (high >> 13) ^ ((high >> 9) ^ ((high >> 10) ^ (high >> 12)));
        }
        return (short) (this.mask & spread);
    }

    /**
     * Builds the product from seven terms. spreadX holds x plus a copy 21 bits higher, and each
     * mask picks pieces of it. Each piece is multiplied by y and shifted by a multiple of 3 from 0
     * to 15, while bit 6 of x pairs with y shifted by 18.
     */
    public short multiplyLarge(short x, short y) {
        long[] reductionMasks = {2301339409586323456L, 4494803534348288L, 8778913153024L, 17146314752L, 33423360L, 122880L};
        long wideX = x;
        long wideY = y;
        long spreadX = wideX ^ (wideX << 21);
        long product = ((wideY * (spreadX & 0x200000020L)) << 15)
                ^ (((wideY << 18) * (wideX & 0x40L)) ^ ((spreadX & 0x10000001L) * wideY)
                ^ (((spreadX & 0x20000002L) * wideY) << 3) ^ (((spreadX & 0x40000004L) * wideY) << 6)
                ^ (((spreadX & 0x80000008L) * wideY) << 9) ^ (((spreadX & 0x100000010L) * wideY) << 12));
        // Six fold rounds run in array order, and each round reads the product left by the round
        // before.
        for (int round = 0; round < 6; round++) {
            long high = reductionMasks[round] & product;
            product ^= (high >> 13) ^ ((high >> 9) ^ ((high >> 10) ^ (high >> 12)));
        }
        return (short) (this.mask & product);
    }

    /**
     * Same scheme as multiplyLarge at a smaller width: the copy of x sits 7 bits higher, pieces
     * are shifted by 0 to 5, and bit 6 of x pairs with y shifted by 6.
     */
    public short multiplySmall(short x, short y) {
        long[] reductionMasks = {137170518016L, 267911168L, 516096L};
        long wideX = x;
        long wideY = y;
        long spreadX = wideX ^ (wideX << 7);
        long product = ((wideY * (spreadX & 0x80020L)) << 5)
                ^ (((wideY << 6) * (wideX & 0x40L)) ^ ((spreadX & 0x4001L) * wideY)
                ^ (((spreadX & 0x8002L) * wideY) << 1) ^ (((spreadX & 0x10004L) * wideY) << 2)
                ^ (((spreadX & 0x20008L) * wideY) << 3) ^ (((spreadX & 0x40010L) * wideY) << 4));
        // Uses the same four shifts as multiplyLarge. The XOR order differs, which cannot change
        // the result.
        for (int round = 0; round < 3; round++) {
            long high = reductionMasks[round] & product;
            product ^= (high >> 13) ^ ((high >> 10) ^ ((high >> 9) ^ (high >> 12)));
        }
        return (short) (this.mask & product);
    }
}
