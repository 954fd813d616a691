/*
 * Starts the Drive sign-in flow by launching, on this launcher, the intent built by the view
 * model's driveSession.
 */
package app.ui.settings

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.dictionary.PdfSettingsViewModel

/** Asks the user for the Google account whose Drive the app uses; the result links it. */
fun ActivityResultLauncher<Intent>.launchDrivePermissionRequest(viewModel: PdfSettingsViewModel, context: Context) {
    launch(viewModel.driveSession.signInIntent())
}
