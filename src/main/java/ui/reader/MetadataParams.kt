/*
 * Holds one bibliographic reference as plain strings, from document type and author through
 * publisher, journal, pages, URL and access date.
 */
package ui.reader

data class MetadataParams(
    val docType: String,
    val authorLastName: String,
    val authorFirstName: String,
    val title: String,
    val subtitle: String,
    val edition: String,
    val city: String,
    val publisher: String,
    val year: String,
    val journal: String,
    val volume: String,
    val pages: String,
    val url: String,
    val accessDate: String
)
