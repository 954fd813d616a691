/*
 * Suspend-function contract for a dictionary lookup cache keyed by word and language pair,
 * covering insertion, newest-entry lookup and pruning by age.
 */
package br.com.briderio.data.dao;

import kotlin.Unit;

import br.com.briderio.data.entity.DictionaryCache;

import kotlin.coroutines.Continuation;

public interface DictionaryCacheDao {

    public abstract Object deleteOlderThan(long expiration, Continuation<? super Unit> continuation);

    public abstract Object getLatest(String word, String sourceLang, String targetLang, Continuation<? super DictionaryCache> continuation);

    public abstract Object insert(DictionaryCache dictionaryCache, Continuation<? super Unit> continuation);
}
