package br.com.briderio.data.entity

/** A library folder. An id of 0 asks FolderDao.upsertFolder for a new row. */
data class FolderEntity(
    val id: Long = 0,
    val name: String
)
