package app.dictionary

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel

/** View model of the text reader: the scroll position ScrollPositionSaver last recorded. */
class TextReaderViewModel : ViewModel() {
    val scrollIndex = mutableIntStateOf(0)
}
