package backpress;

public final class IntPair {
    public final int first;
    public final int second;

    /**
     * The third argument is accepted but never read or stored.
     */
    public IntPair(int first, int second, o1.c_2 ignored) {
        this.first = first;
        this.second = second;
    }
}
