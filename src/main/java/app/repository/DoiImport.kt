package app.repository

import android.content.Context
import app.data.AppRepository
import br.com.briderio.data.entity.DocumentEntity
import di.SingletonFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Setting (in pdf_prefs) that holds the base URL of the DOI metadata server; no fixed address. */
const val KEY_DOI_URL = "doi_url"

fun doiServerUrl(context: Context): String? =
    context.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE).getString(KEY_DOI_URL, null)

/**
 * Fetches the metadata of [doi] (CSL JSON, GET <doi_url>/<doi>) and writes its reference fields
 * into document [docId]. Returns the updated document, or null when the DOI is not found or the
 * document does not exist.
 */
suspend fun importDoiLookup(repo: AppRepository, doi: String, docId: String): DocumentEntity? =
    importDoi(repo, doi, docId, doiServerUrl(SingletonFactory.application))

internal suspend fun importDoi(repo: AppRepository, doi: String, docId: String, baseUrl: String?): DocumentEntity? {
    val name = Regex("10\\.\\S+").find(doi)?.value ?: return null
    val doc = repo.documentDao.getDocumentById(docId) ?: return null
    val meta = fetchDoiMetadata(baseUrl ?: return null, name) ?: return null
    val author = meta.optJSONArray("author")?.optJSONObject(0)
    val updated = doc.copy(
        docType = docTypeOf(meta.optString("type")) ?: doc.docType,
        authorLastName = (author?.optString("family")?.ifEmpty { null } ?: author?.optString("literal")).orEmpty().ifEmpty { doc.authorLastName },
        authorFirstName = author?.optString("given").orEmpty().ifEmpty { doc.authorFirstName },
        title = text(meta, "title").ifEmpty { doc.title },
        subtitle = text(meta, "subtitle").ifEmpty { doc.subtitle },
        edition = text(meta, "edition").ifEmpty { doc.edition },
        city = text(meta, "publisher-place").ifEmpty { doc.city },
        publisher = text(meta, "publisher").ifEmpty { doc.publisher },
        year = meta.optJSONObject("issued")?.optJSONArray("date-parts")?.optJSONArray(0)?.opt(0)?.toString().orEmpty().ifEmpty { doc.year },
        journal = text(meta, "container-title").ifEmpty { doc.journal },
        volume = text(meta, "volume").ifEmpty { doc.volume },
        pages = text(meta, "page").ifEmpty { doc.pages },
        url = text(meta, "URL").ifEmpty { doc.url },
        doi = name,
    )
    repo.insert(updated)
    return updated
}

/** The CSL JSON record of [doi], or null when the server doesn't have it or can't be reached. */
private fun fetchDoiMetadata(baseUrl: String, doi: String): JSONObject? {
    val path = doi.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
    return try {
        val conn = URL(baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        conn.connectTimeout = 15_000
        conn.readTimeout = 15_000
        conn.setRequestProperty("Accept", "application/vnd.citationstyles.csl+json")
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) null
            else JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
        } finally {
            conn.disconnect()
        }
    } catch (e: IOException) {
        null
    } catch (e: JSONException) {
        null
    }
}

/** A CSL text field, given either as a string or as a list whose first item counts. */
private fun text(meta: JSONObject, key: String): String = when (val v = meta.opt(key)) {
    is JSONArray -> v.optString(0)
    null -> ""
    else -> v.toString()
}

/** The reference sheet's document type (util.DOC_TYPES) of a CSL type. */
private fun docTypeOf(cslType: String): String? = when (cslType) {
    "book" -> "BOOK"
    "chapter" -> "CHAPTER"
    "article-journal", "article", "article-magazine", "article-newspaper", "paper-conference" -> "ARTICLE"
    "thesis" -> "THESIS"
    "webpage", "post-weblog" -> "WEBSITE"
    else -> null
}
