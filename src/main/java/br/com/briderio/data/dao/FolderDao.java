/*
 * Declares folder storage: a blocking save, delete and lookup by id, plus a Flow listing all
 * folders.
 */
package br.com.briderio.data.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import br.com.briderio.data.entity.FolderEntity;

public interface FolderDao {

    long upsertFolder(FolderEntity folder);

    void deleteFolder(FolderEntity folder);

    Flow<List<FolderEntity>> getAllFolders();

    FolderEntity getFolderById(long id);
}
