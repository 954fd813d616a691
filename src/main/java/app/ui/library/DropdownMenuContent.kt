/*
 * Fills a dropdown menu body by branching on kind and reading the untyped primary, secondary and
 * state arguments through unchecked casts that depend on that branch. A caller must pass the types
 * the chosen kind expects, or a cast such as the lambda cast can fail during composition. The kind
 * 0 branch wraps both caller lambdas with the same Boolean state, while the other branches emit
 * one item per option in array or list order.
 */
package app.ui.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.dictionary.PdfSettingsViewModel
import app.dictionary.LibraryViewModel
import app.ui.settings.BackupScheduleAction
import br.com.briderio.R

/**
 * Dropdown menu bodies; [kind] picks the menu: 0 folder card actions, 1 library filter,
 * 2 metadata sheet options, otherwise the settings schedule options.
 */
class DropdownMenuContent internal constructor(
    private val kind: Int,
    private val primary: Any?,
    private val state: MutableState<*>,
    private val secondary: Any?,
) {
    /**
     * When the second and third arguments are both MutableState, Kotlin picks this more specific
     * overload, so the second argument becomes state and the third secondary.
     */
    constructor(primary: Any?, state: MutableState<*>, secondary: MutableState<*>, kind: Int) :
        this(kind, primary, state, secondary)

    /**
     * Here the third argument becomes state and the second becomes secondary, the reverse of the
     * overload above.
     */
    constructor(primary: Any?, secondary: Any?, state: MutableState<*>, kind: Int) :
        this(kind, primary, state, secondary)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        when (kind) {
            0 -> {
                val onFirst = primary as () -> Unit
                // Keying remember on the lambda rebuilds the wrapper only when the caller passes a
                // different lambda instance.
                val onFirstClick = remember(onFirst) { DismissingAction(onFirst, state as MutableState<Boolean>, 3) }
                DropdownMenuItem(text = LibraryComposables.renameMenuLabel, onClick = onFirstClick)
                val onSecond = secondary as () -> Unit
                val onSecondClick = remember(onSecond) { DismissingAction(onSecond, state as MutableState<Boolean>, 4) }
                DropdownMenuItem(
                    text = LibraryComposables.deleteMenuLabel,
                    onClick = onSecondClick,
                    leadingIcon = LibraryComposables.deleteIcon
                )
            }
            1 -> {
                // The first element of each pair is the fixed key passed to ActionCallback, while
                // only the second, the label, follows the locale.
                val options = arrayOf(
                    Pair("Recentes", stringResource(R.string.library_filter_recent)),
                    Pair("A-Z", stringResource(R.string.library_filter_a_z)),
                    Pair("Z-A", stringResource(R.string.library_filter_z_a)),
                    Pair("Fichamentos", stringResource(R.string.library_filter_highlights)),
                    Pair("Favoritos", stringResource(R.string.library_filter_favorites)),
                )
                for (option in options) {
                    val first = option.component1()
                    val second = option.component2()
                    // For kind 1, primary must be a State and secondary a LibraryViewModel.
                    val viewModel = secondary as LibraryViewModel
                    // This ActionCallback is not remembered, so a new one is built per option on
                    // every recomposition.
                    DropdownMenuItem(
                        text = { TabLabelContent(second, first, primary as State<String>) },
                        onClick = ActionCallback(viewModel, first, state, 3)
                    )
                }
            }
            2 -> {
                // For kind 2, primary must be a List<String> and secondary a MutableState. Each
                // string yields one item, and its remembered action is rebuilt only when the
                // string at that position changes.
                for (str in primary as List<String>) {
                    val onSelect = remember(str) { SelectOptionAction(str, state, secondary as MutableState<*>, 1) }
                    DropdownMenuItem(text = { TooltipTextContent(str, 1)() }, onClick = onSelect)
                }
            }
            else -> {
                // Each resource label is paired with a Long that goes to BackupScheduleAction as
                // intervalHours, for example 6 for the every-6h entry.
                val scheduleOptions = arrayOf(
                    Pair(stringResource(R.string.backup_schedule_daily_label), 1L),
                    Pair(stringResource(R.string.backup_schedule_every_6h_label), 6L),
                    Pair(stringResource(R.string.backup_schedule_every_12h_label), 12L),
                    Pair(stringResource(R.string.backup_schedule_every_24h_label), 24L),
                )
                for (scheduleOption in scheduleOptions) {
                    val scheduleName = scheduleOption.component1()
                    val intervalHours = scheduleOption.component2()
                    // Here primary must be a PdfSettingsViewModel and secondary a MutableState.
                    // The casts run once per option, and each BackupScheduleAction is built anew
                    // on every recomposition.
                    val scheduleState = secondary as MutableState<*>
                    val settingsViewModel = primary as PdfSettingsViewModel
                    DropdownMenuItem(
                        text = { TooltipTextContent(scheduleName, 3)() },
                        onClick = BackupScheduleAction(scheduleName, settingsViewModel, intervalHours, state, scheduleState)
                    )
                }
            }
        }
    }
}
