package app.download

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import storage.DictionaryStorage

/**
 * Downloads dict_<lang>.db from the dictionary server (the "dictionary_url" setting) into the
 * storage, reporting progress in percent. The file replaces the old one only when complete.
 * Returns false when no server is set or the download fails.
 */
fun downloadDictionary(lang: String, storage: DictionaryStorage, onProgress: (Int) -> Any?): Boolean {
    val base = storage.serverUrl?.trimEnd('/') ?: return false
    val target = storage.fileFor(lang)
    val part = File(target.path + ".part")
    try {
        target.parentFile?.mkdirs()
        val conn = URL("$base/dict_$lang.db").openConnection() as HttpURLConnection
        conn.connectTimeout = 15_000
        conn.readTimeout = 30_000
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return false
            val total = conn.contentLengthLong
            conn.inputStream.use { input ->
                part.outputStream().use { out ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var last = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != last) {
                            last = percent
                            onProgress(percent)
                        }
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
        target.delete()
        return part.renameTo(target)
    } catch (e: IOException) {
        part.delete()
        return false
    }
}
