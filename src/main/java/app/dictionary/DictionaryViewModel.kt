package app.dictionary

/** The reader view model as the dictionary actions see it. */
typealias DictionaryViewModel = ReaderViewModel2
