package di

import android.content.Context

/** Holds the application context that WorkManager is reached through. */
class ContextHolder(val context: Context)
