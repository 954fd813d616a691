/*
 * Gives screens one object to reach the repository; the getter reads application.repository on
 * every access and stores nothing itself.
 */
package di

import app.data.AppRepository
import br.com.briderio.BriderioApplication

/** What the screens share: the repository over the application's database. */
class AppContainer(val application: BriderioApplication) {
    val repository: AppRepository
        get() = application.repository
}
