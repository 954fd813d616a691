package stubs.drive

// Stand-in for Google Drive's v3 REST API on localhost, over a local folder: only the calls the
// app makes (list a folder's children, download a file, multipart upload, delete). The folder
// itself is "root"; the other ids are the files' paths relative to it, Base64url-encoded.

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.zip.GZIPInputStream

class DriveStubServer(val root: File) {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    /** The root URL to give the app's `drive_root_url` setting. */
    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        root.mkdirs()
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, error(e.toString()))
            } finally {
                ex.close()
            }
        }
    }

    fun start(): DriveStubServer = apply { server.start() }
    fun stop() = server.stop(0)

    fun idOf(file: File): String =
        if (file.canonicalFile == root.canonicalFile) "root"
        else Base64.getUrlEncoder().withoutPadding().encodeToString(file.relativeTo(root).path.toByteArray())

    private fun fileOf(id: String): File =
        if (id == "root") root else File(root, String(Base64.getUrlDecoder().decode(id)))

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            ex.requestMethod == "GET" && path.trimEnd('/') == "/drive/v3/files" -> list(ex, query["q"] ?: "")
            ex.requestMethod == "GET" && path.startsWith("/drive/v3/files/") -> {
                val file = fileOf(URLDecoder.decode(path.removePrefix("/drive/v3/files/"), "UTF-8"))
                when {
                    !file.exists() -> send(ex, 404, error("not found"))
                    query["alt"] == "media" -> send(ex, 200, file.readBytes(), "application/octet-stream")
                    else -> send(ex, 200, meta(file).toString())
                }
            }
            ex.requestMethod == "DELETE" && path.startsWith("/drive/v3/files/") -> {
                val file = fileOf(URLDecoder.decode(path.removePrefix("/drive/v3/files/"), "UTF-8"))
                if (file.exists() && file.deleteRecursively()) send(ex, 204, ByteArray(0), null)
                else send(ex, 404, error("not found"))
            }
            // Every POST to the upload path is parsed as multipart, whatever its uploadType, while
            // Drive also accepts media and resumable uploads.
            ex.requestMethod == "POST" && path.trimEnd('/') == "/upload/drive/v3/files" -> upload(ex)
            else -> send(ex, 404, error("unsupported: ${ex.requestMethod} $path"))
        }
    }

    private fun list(ex: HttpExchange, q: String) {
        // Only the parents clause and the name clause of q are read here; other terms, such as
        // mimeType or trashed, are ignored, while Drive applies every term of the query.
        val quoted = "'((?:[^'\\\\]|\\\\.)*)'"
        val parent = Regex("$quoted\\s+in\\s+parents").find(q)?.groupValues?.get(1)?.unquote()
        val name = Regex("name\\s*=\\s*$quoted").find(q)?.groupValues?.get(1)?.unquote()
        val dir = parent?.let { fileOf(it) }
        // Here, a query with no parents clause lists nothing, unlike Drive, which searches all
        // accessible files. All children come back in one response with no nextPageToken, while
        // Drive pages its results.
        val children = dir?.listFiles().orEmpty()
            .filter { name == null || it.name == name }
            .sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        val files = JsonArray().apply { children.forEach { add(meta(it)) } }
        send(ex, 200, JsonObject().apply { add("files", files) }.toString())
    }

    private fun upload(ex: HttpExchange) {
        var body = ex.requestBody.readBytes()
        if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") body = GZIPInputStream(body.inputStream()).readBytes()
        val boundary = ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val parts = split(body, "--$boundary".toByteArray()).map { part ->
            val sep = indexOf(part, "\r\n\r\n".toByteArray(), 0)
            part.copyOfRange(sep + 4, part.size).let { p ->
                if (p.size >= 2 && p[p.size - 2] == '\r'.code.toByte()) p.copyOfRange(0, p.size - 2) else p
            }
        }
        val meta = JsonParser.parseString(String(parts[0])).asJsonObject
        val parentId = meta.getAsJsonArray("parents")?.get(0)?.asString ?: "root"
        // Uploading a name that already exists in the folder overwrites that file and keeps its id
        // here, whereas Drive creates a second file with a new id.
        val file = File(fileOf(parentId), meta.get("name").asString)
        file.writeBytes(parts[1])
        send(ex, 200, meta(file).toString())
    }

    private fun meta(file: File) = JsonObject().apply {
        addProperty("id", idOf(file))
        addProperty("name", file.name)
        addProperty("mimeType", mimeOf(file))
    }

    private fun mimeOf(file: File) = when {
        file.isDirectory -> "application/vnd.google-apps.folder"
        file.name.endsWith(".pdf", true) -> "application/pdf"
        file.name.endsWith(".txt", true) -> "text/plain"
        file.name.endsWith(".md", true) -> "text/markdown"
        else -> "application/octet-stream"
    }

    private fun String.unquote() = replace(Regex("\\\\(.)"), "$1")

    private fun error(message: String) = JsonObject().apply {
        add("error", JsonObject().apply { addProperty("message", message) })
    }.toString()

    private fun send(ex: HttpExchange, code: Int, json: String) = send(ex, code, json.toByteArray(), "application/json; charset=UTF-8")

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String?) {
        type?.let { ex.responseHeaders.set("Content-Type", it) }
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    /** The parts between the boundaries (the preamble and the closing "--" are dropped). */
    private fun split(data: ByteArray, boundary: ByteArray): List<ByteArray> {
        val parts = ArrayList<ByteArray>()
        var start = indexOf(data, boundary, 0)
        while (start >= 0) {
            val next = indexOf(data, boundary, start + boundary.size)
            if (next < 0) break
            parts.add(data.copyOfRange(start + boundary.size, next))
            start = next
        }
        return parts
    }
}
