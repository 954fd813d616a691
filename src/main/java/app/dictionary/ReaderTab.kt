/*
 * Pairs a document id with a title; id just returns documentId.
 */
package app.dictionary

data class ReaderTab(
    val documentId: String,
    val title: String
) {
    val id: String get() = documentId
}
