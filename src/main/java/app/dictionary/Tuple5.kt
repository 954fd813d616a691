/*
 * Holds five untyped nullable values, so callers must cast each field back.
 */
package app.dictionary

data class Tuple5(
    val a: Any?,
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
)
