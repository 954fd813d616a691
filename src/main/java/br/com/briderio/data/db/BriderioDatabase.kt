/*
 * Declares the Room database that holds the library: documents, folders, ink, highlights, notes
 * and cached dictionary lookups. It exposes one DAO per table, and create() builds it under the
 * file name NAME. The schema is at version 1, and no migrations are registered.
 */
package br.com.briderio.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import br.com.briderio.data.dao.AnnotationDao
import br.com.briderio.data.dao.DictionaryCacheDao
import br.com.briderio.data.dao.DocumentDao
import br.com.briderio.data.dao.DrawingDao
import br.com.briderio.data.dao.FolderDao
import br.com.briderio.data.dao.HighlightDao
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DictionaryCache
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.DrawingEntity
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity

/**
 * The app's library database. Its _Impl is written by hand in Room's generated style.
 */
@Database(
    entities = [DocumentEntity::class, FolderEntity::class, DrawingEntity::class, HighlightEntity::class,
        AnnotationEntity::class, DictionaryCache::class],
    version = 1,
    exportSchema = false
)
/**
 * Room pairs this abstract class with BriderioDatabase_Impl, which supplies the table setup and
 * the six DAO getters.
 */
abstract class BriderioDatabase : RoomDatabase() {
    abstract fun documentDao(): DocumentDao
    abstract fun folderDao(): FolderDao
    abstract fun drawingDao(): DrawingDao
    abstract fun highlightDao(): HighlightDao
    abstract fun annotationDao(): AnnotationDao
    abstract fun dictionaryCacheDao(): DictionaryCacheDao

    companion object {
        const val NAME = "briderio.db"

        @JvmStatic
        fun create(context: Context): BriderioDatabase =
            Room.databaseBuilder(context.applicationContext, BriderioDatabase::class.java, NAME).build()
    }
}
