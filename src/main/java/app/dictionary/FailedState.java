/*
 * Stateless failed download state, used through the shared INSTANCE.
 */
package app.dictionary;

public final class FailedState extends DownloadState {
    public static final FailedState INSTANCE = new FailedState();
}
