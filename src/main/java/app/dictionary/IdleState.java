/*
 * Stateless idle download state, used through the shared INSTANCE.
 */
package app.dictionary;

public final class IdleState extends DownloadState {
    public static final IdleState INSTANCE = new IdleState();
}
