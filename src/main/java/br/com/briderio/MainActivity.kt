/*
 * Sets the activity's Compose content to the app's root composable, wrapped in BriderioTheme.
 */
package br.com.briderio

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.BriderioTheme
import br.com.briderio.ui.BriderioApp

/** The launcher activity: the app theme around the root composable. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BriderioTheme {
                // The cast needs the manifest's application class to be BriderioApplication; any
                // other class throws ClassCastException at launch.
                BriderioApp(application as BriderioApplication)
            }
        }
    }
}
