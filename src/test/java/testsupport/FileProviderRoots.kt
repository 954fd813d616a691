/*
 * Empties FileProvider's private static root cache through reflection.
 */
package testsupport

import androidx.core.content.FileProvider

/**
 * FileProvider keeps the roots it resolved in a static cache, while Robolectric gives each test a
 * new data directory: tests that share a file clear the cache first, as a new process would start.
 */
fun clearFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    // Locks the map object itself before clearing it.
    synchronized(cache.get(null)!!) { (cache.get(null) as MutableMap<*, *>).clear() }
}
