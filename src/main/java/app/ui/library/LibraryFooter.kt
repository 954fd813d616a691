/*
 * Shows a vertically scrollable column of string resources separated by fixed spacers, followed by
 * the app's version name in small outline-colored text. The context is used only to look up that
 * version through the package manager.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AccentColors

class LibraryFooter(@JvmField val context: Context) {

    @Composable
    operator fun invoke() {
        // Scrolling lets the whole footer be reached when the available height is smaller than its
        // content.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(2131623966))
            // Spacers give 16 dp between groups and 4 dp between the bold line and the line under
            // it.
            Spacer(Modifier.height(16.dp))
            Text(stringResource(2131623965), fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text(stringResource(2131623964))
            Spacer(Modifier.height(16.dp))
            // This is the only line drawn in the accent color, and it is also bold.
            Text(stringResource(2131623967), color = AccentColors.emphasisColor, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // App version name, remembered once; empty when it can't be read.
            // The package lookup runs only once per composition slot. Any failure, or a null
            // versionName, falls back to an empty string, so the cast below never sees null.
            val versionName = remember {
                (try {
                    // Flags 0 asks for the basic package info, which already carries versionName.
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Throwable) {
                    null
                }) ?: ""
            }
            // With an empty version name this shows just "v"; for a versionName of 1.2 it shows
            // v1.2.
            Text("v" + versionName, color = MaterialTheme.colorScheme.outline, fontSize = 12.sp)
        }
    }
}
