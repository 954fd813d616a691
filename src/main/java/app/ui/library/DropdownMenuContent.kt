package app.ui.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.StringResources_androidKt
import app.dictionary.PdfSettingsViewModel
import app.dictionary.ReaderViewModel
import app.ui.settings.BackupScheduleAction
import br.com.briderio.R

/**
 * Dropdown menu bodies; [kind] picks the menu: 0 folder card actions, 1 library filter,
 * 2 metadata sheet options, otherwise the settings schedule options.
 */
class DropdownMenuContent private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val state: MutableState<*>,
    private val secondary: Any?,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * In this constructor the second argument is the dismiss state and the third is secondary. The
     * other constructor swaps those two positions.
     */
    constructor(primary: Any?, state: MutableState<*>, secondary: MutableState<*>, kind: Int) :
        this(kind, primary, state, secondary)

    /**
     * In this constructor the second argument is secondary and the third is the state, matching
     * the kinds that pass a non-state object second.
     */
    constructor(primary: Any?, secondary: Any?, state: MutableState<*>, kind: Int) :
        this(kind, primary, state, secondary)

    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        when (kind) {
            0 -> {
                // Each branch skips only when the incoming bits report no change and the composer
                // allows skipping.
                if ((i and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val firstLabel = LibraryComposables.menuLabelOne
                    composer.startReplaceableGroup(1043346799)
                    // For kind 0, primary and secondary must both be () -> Unit, or the cast
                    // throws.
                    val onFirst = primary as () -> Unit
                    val changed = composer.changed(onFirst)
                    var currentValue = composer.rememberedValue()
                    if (changed || currentValue == Composer.Empty) {
                        // The wrapped click is remembered per callback identity. A caller that
                        // passes a new lambda each time causes it to be rebuilt each time.
                        currentValue = DismissingAction(onFirst, state, 3)
                        composer.updateRememberedValue(currentValue)
                    }
                    val onFirstClick = currentValue as () -> Unit
                    composer.endReplaceableGroup()
                    DropdownMenuItem(firstLabel, onFirstClick, null, null, null, false, null, null, null, composer, 6, 508)
                    val secondLabel = LibraryComposables.menuLabelTwo
                    composer.startReplaceableGroup(1043347171)
                    val onSecond = secondary as () -> Unit
                    val changed2 = composer.changed(onSecond)
                    var currentValue2 = composer.rememberedValue()
                    if (changed2 || currentValue2 == Composer.Empty) {
                        currentValue2 = DismissingAction(onSecond, state, 4)
                        composer.updateRememberedValue(currentValue2)
                    }
                    val onSecondClick = currentValue2 as () -> Unit
                    composer.endReplaceableGroup()
                    DropdownMenuItem(
                        secondLabel,
                        onSecondClick,
                        null,
                        LibraryComposables.menuIcon,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                }
            }
            1 -> {
                if ((i and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The first element of each pair is the fixed key passed to ClickAction, while
                    // only the second, the label, follows the locale.
                    val options = arrayOf(
                        Pair("Recentes", StringResources_androidKt.stringResource(R.string.library_filter_recent, composer, 0)),
                        Pair("A-Z", StringResources_androidKt.stringResource(R.string.library_filter_a_z, composer, 0)),
                        Pair("Z-A", StringResources_androidKt.stringResource(R.string.library_filter_z_a, composer, 0)),
                        Pair("Fichamentos", StringResources_androidKt.stringResource(R.string.library_filter_highlights, composer, 0)),
                        Pair("Favoritos", StringResources_androidKt.stringResource(R.string.library_filter_favorites, composer, 0)),
                    )
                    for (option in options) {
                        val first = option.component1()
                        val second = option.component2()
                        // For kind 1, primary must be a State and secondary a ReaderViewModel.
                        val lambda = TabLabelContent(second, first, primary as State<*>)
                        val viewModel = secondary as ReaderViewModel
                        // This ClickAction is not remembered, so a new one is built per option on
                        // every recomposition.
                        DropdownMenuItem(lambda, ClickAction(viewModel, first, state, 3), null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
            }
            2 -> {
                if ((i and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // For kind 2, primary must be a List of String. An empty list renders no
                    // items.
                    for (str in primary as List<String>) {
                        val lambda2 = TooltipTextContent(str, 1)
                        composer.startReplaceableGroup(1224320108)
                        val changed3 = composer.changed(str)
                        var currentValue3 = composer.rememberedValue()
                        // secondary is cast only when the action is rebuilt, which happens when
                        // the option string changes, so a wrong type surfaces only then.
                        if (changed3 || currentValue3 == Composer.Empty) {
                            val selection = secondary as MutableState<*>
                            currentValue3 = SelectOptionAction(str, state, selection, 1)
                            composer.updateRememberedValue(currentValue3)
                        }
                        val onSelect = currentValue3 as () -> Unit
                        composer.endReplaceableGroup()
                        DropdownMenuItem(lambda2, onSelect, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
            }
            else -> {
                if ((i and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each label is paired with the Long that BackupScheduleAction receives for
                    // that option.
                    val scheduleOptions = arrayOf(
                        Pair(StringResources_androidKt.stringResource(R.string.backup_schedule_daily_label, composer, 0), 1L),
                        Pair(StringResources_androidKt.stringResource(R.string.backup_schedule_every_6h_label, composer, 0), 6L),
                        Pair(StringResources_androidKt.stringResource(R.string.backup_schedule_every_12h_label, composer, 0), 12L),
                        Pair(StringResources_androidKt.stringResource(R.string.backup_schedule_every_24h_label, composer, 0), 24L),
                    )
                    for (scheduleOption in scheduleOptions) {
                        val str2 = scheduleOption.component1()
                        val longValue = scheduleOption.component2()
                        val lambda3 = TooltipTextContent(str2, 3)
                        // In this branch, secondary must be a MutableState and primary a
                        // PdfSettingsViewModel, or the casts throw.
                        val scheduleState = secondary as MutableState<*>
                        val settingsViewModel = primary as PdfSettingsViewModel
                        DropdownMenuItem(lambda3, BackupScheduleAction(str2, settingsViewModel, longValue, state, scheduleState), null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
            }
        }
    }
}
