/*
 * Holds a reusable composable lambda that draws the Material Schedule icon with no content
 * description.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val ScheduleIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Schedule, contentDescription = null)
}
