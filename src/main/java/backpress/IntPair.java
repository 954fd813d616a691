package backpress;

public final class IntPair {
    public final int first;
    public final int second;

    /**
     * The third argument is accepted but never read or stored.
     */
    public IntPair(int first, int second, kotlin.jvm.internal.DefaultConstructorMarker ignored) {
        this.first = first;
        this.second = second;
    }
}
