package ui.reader

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.navigation.NavActions
import app.reader.ReaderControls
import app.ui.library.ActionCallback
import app.ui.library.DialogStateReset
import app.ui.library.LibraryActionLambda
import app.ui.library.StateToggleAction

internal class ReaderScreenContentLambda(
    private val viewModel: NavActions,
    private val context: Context,
    private val preferences: SharedPreferences,
    private val showToolsState: MutableState<Boolean>,
    private val showSettingsState: MutableState<Boolean>,
    private val searchTextState: MutableState<String>,
    private val zoomLevelState: MutableState<Float>,
    private val brightnessState: MutableState<Float>,
    private val fontSizeState: MutableState<Float>,
    private val marginState: MutableState<Float>,
    private val nightModeState: MutableState<Boolean>,
    private val bookmarkState: MutableState<Long>,
    private val pagesState: State<List<*>>,
    private val pageCountState: State<Int>,
    private val doi: String,
) {

    /**
     * All arguments are positional, so their order must match ReaderControls' parameter list
     * exactly.
     */
    @Composable
	operator fun invoke(scope: AnimatedVisibilityScope) = ReaderControls(
		pagesState.value.size,
		showToolsState.value,
		showSettingsState.value,
		searchTextState.value,
		this@ReaderScreenContentLambda.viewModel,
		remember { StateToggleAction(zoomLevelState, 3) },
		remember { StateToggleAction(brightnessState, 5) },
		remember { StateToggleAction(showToolsState, 6) },
		remember { DialogStateReset(showSettingsState, searchTextState, 2) },
		remember {
		StateSetterCallback(
		searchTextState,
		23,
		)
		},
		remember { StateToggleAction(fontSizeState, 7) },
		remember { StateToggleAction(marginState, 8) },
		nightModeState.value,
		ActionCallback(preferences, doi, nightModeState, 10),
		LibraryActionLambda(15, context, pageCountState),
		remember { StateToggleAction(bookmarkState, 4) },
	)
}
