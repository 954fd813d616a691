package core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public final String toString() {
        // Prints the same text as Kotlin's Unit, so log and string output read alike.
        return "kotlin.Unit";
    }
}
