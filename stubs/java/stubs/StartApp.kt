package stubs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import br.com.briderio.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.DriveRepository
import stubs.dictionary.DictionaryServer
import stubs.doi.DoiServer
import stubs.drive.DriveStubServer
import java.io.File

/**
 * The start command (README), not a test of the suite: launches MainActivity in Robolectric, the
 * app's host here, with the stand-in servers of stubs/ running on localhost and the app's server
 * settings pointed at them, lets the splash pass and saves a screenshot to target/screenshot.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // What the device does at process start: the manifest's providers (WorkManager's initializer).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "br.com.briderio.androidx-startup")
        val drive = DriveStubServer(File(context.cacheDir, "drive-stub")).start()
        val doi = DoiServer.start()
        val dictionary = DictionaryServer.start()
        try {
            context.getSharedPreferences("briderio_drive", Context.MODE_PRIVATE).edit()
                .putString(DriveRepository.KEY_ROOT_URL, drive.url).commit()
            DoiServer.pointAppAt(context, doi.url())
            DictionaryServer.pointAppAt(context, dictionary.url())
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                rule.mainClock.advanceTimeBy(2500)
                rule.waitForIdle()
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(shot))
                    val file = File("target/screenshot.png")
                    file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screenshot: ${file.absolutePath}")
                }
            }
        } finally {
            dictionary.close()
            doi.close()
            drive.stop()
        }
    }
}
