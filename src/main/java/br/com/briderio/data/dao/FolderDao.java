package br.com.briderio.data.dao;

import flow.ProviderInfo;

import br.com.briderio.data.entity.FolderEntity;

public interface FolderDao {

    /**
     * Returns the row id. An id of 0 gets a new id assigned, and an existing id replaces that row.
     */
    long upsertFolder(FolderEntity folder);

    void deleteFolder(FolderEntity folder);

    ProviderInfo getAllFolders();

    FolderEntity getFolderById(long id);
}
