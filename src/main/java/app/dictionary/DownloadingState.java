/*
 * The download state that carries a progress number. Two instances are equal exactly when their
 * progress values are equal, and hashCode and toString use that same number.
 */
package app.dictionary;

public final class DownloadingState extends DownloadState {
    public final int progress;

    public DownloadingState(int progress) {
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadingState)) {
            return false;
        }
        DownloadingState downloadingState = (DownloadingState) obj;
        return this.progress == downloadingState.progress;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        // For example, progress 40 prints Downloading(progress=40).
        return new StringBuilder("Downloading(progress=").append(this.progress).append(")").toString();
    }
}
