package testsupport

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

/** WorkManager for a test: its test driver on a synchronous executor, in place of the app's startup initializer. */
fun initTestWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
    ApplicationProvider.getApplicationContext(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
)
