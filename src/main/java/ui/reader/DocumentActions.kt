package ui.reader

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.dictionary.DownloadState
import app.dictionary.DownloadFailed
import app.dictionary.DownloadingState
import app.dictionary.ErrorResult

@Composable
fun DocumentActions(
    state: DownloadState,
    onDownload: () -> Unit,
    onClose: () -> Unit,
    onCancel: () -> Unit,
    kind: Int
) {
    when (kind) {
        // Kind 0 hides the button while downloading. It offers a green retry after a failed
        // download and a blue close button in every other state.
        0 -> when (state) {
            is DownloadingState -> Unit
            is DownloadFailed -> Button(
                onClick = { onDownload() },
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                content = ReaderButtonLabels.downloadButtonLabel
            )
            else -> Button(
                onClick = { onClose() },
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3B82F6)),
                content = ReaderButtonLabels.closeButtonLabel
            )
        }
        else -> if (state is DownloadFailed || state is ErrorResult) {
            // Other kinds show only this cancel button, and only after DownloadFailed or
            // ErrorResult.
            TextButton(
                onClick = { onCancel() },
                content = ReaderButtonLabels.dictionaryCancelLabel
            )
        }
    }
}
