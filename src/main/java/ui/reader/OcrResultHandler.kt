/*
 * Adapts a String callback into an (Any?) -> Any function. Variant 0 forwards non-blank text and
 * returns Unit, while other variants return a DisposeAction built from the callback.
 */
package ui.reader

import app.navigation.DisposeAction

class OcrResultHandler(
    private val callback: (String) -> Unit,
    private val variant: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (variant) {
            0 -> {
                // A non-String argument throws ClassCastException here.
                val text = arg as String
                // Only forward text that has visible content
                if (!text.isBlank()) {
                    callback(text)
                }
                Unit
            }
            else -> DisposeAction(callback, 2)
        }
    }
}
