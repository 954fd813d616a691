/*
 * Binds a page number to a (page, text) callback to make a one-argument text handler. Kind 0 calls
 * the target directly, and other kinds first cast it to HighlightUpdater.
 */
package ui.reader

internal class TextCallback(
    private val target: (Int, String) -> Unit,
    private val pageIndex: Int,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            0 -> target(pageIndex, text)
            else -> (target as HighlightUpdater).invoke(pageIndex, text)
        }
    }
}
