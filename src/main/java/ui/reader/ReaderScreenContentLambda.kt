package ui.reader

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import java.io.File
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
    private val zoomLevelState: MutableState<Boolean>,
    private val brightnessState: MutableState<Boolean>,
    private val fontSizeState: MutableState<Boolean>,
    private val marginState: MutableState<Boolean>,
    private val nightModeState: MutableState<Boolean>,
    private val bookmarkState: MutableState<Boolean>,
    private val pagesState: State<List<*>>,
    private val pageCountState: State<File?>,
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
		remember { StateToggleAction(zoomLevelState as MutableState<Any?>, 3) },
		remember { StateToggleAction(brightnessState as MutableState<Any?>, 5) },
		remember { StateToggleAction(showToolsState as MutableState<Any?>, 6) },
		remember { DialogStateReset(showSettingsState, searchTextState, 2) },
		remember {
		StateSetterCallback(
		searchTextState,
		23,
		)
		},
		remember { StateToggleAction(fontSizeState as MutableState<Any?>, 7) },
		remember { StateToggleAction(marginState as MutableState<Any?>, 8) },
		nightModeState.value,
		ActionCallback(preferences, doi, nightModeState, 10),
		LibraryActionLambda(15, context, pageCountState),
		remember { StateToggleAction(bookmarkState as MutableState<Any?>, 4) },
	)
}
