package app.repository

import app.data.AppRepository

/** Deletes the dictionary cache entries fetched more than [days] days ago. */
suspend fun clearCacheBlock(repo: AppRepository, days: Long) {
    val cutoff = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000
    repo.dictionaryCacheDao.deleteOlderThan(cutoff)
}
