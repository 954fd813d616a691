/*
 * Each invoke builds a new DriveRepository; application must be set first, or the lateinit read
 * throws.
 */
package di

import android.app.Application
import repository.DriveRepository

/**
 * Builds the settings (Drive) repository. The application registers itself here in onCreate.
 */
object SingletonFactory : () -> Any {
    @JvmStatic
    lateinit var application: Application

    override fun invoke(): Any = DriveRepository(application)
}
