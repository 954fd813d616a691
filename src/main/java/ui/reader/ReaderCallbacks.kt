/*
 * Default callbacks that do nothing or return their input unchanged; the offset handler ignores
 * the tapped offset and passes the fixed text "example" to onExampleClick.
 */
package ui.reader

import androidx.compose.ui.geometry.Offset

val onTextEntered: (String) -> Unit = {}
val onExampleClick: (String) -> Unit = {}
val onIndexSelected: (Int) -> Int = { it }
val onCountChanged: (Int) -> Int = { it }
val onNameEntered: (String) -> Unit = {}
val onOffsetTapped: (Offset) -> Unit = { onExampleClick("example") }
