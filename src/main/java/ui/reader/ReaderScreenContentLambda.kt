/*
 * Turns the reader screen's Compose states into the argument list of ReaderControls. Current
 * values of bookmarks, toolbar visibility, search and night mode are read for display, and the
 * other states are wrapped in callback objects. Each callback object gets an integer tag. The
 * StateToggleAction, DialogStateReset and StateSetterCallback objects are kept with remember, so
 * recomposition reuses the same objects.
 */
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

/**
 * The callbacks receive these same MutableState objects as references, not snapshots of their
 * values, so they share state with whoever created this class.
 */
internal class ReaderScreenContentLambda(
    private val onBack: NavActions,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val toolsHidden: MutableState<Boolean>,
    private val searchVisible: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val tocOpen: MutableState<Boolean>,
    private val offsetDialog: MutableState<Boolean>,
    private val fullscreen: MutableState<Boolean>,
    private val notesOpen: MutableState<Boolean>,
    private val nightMode: MutableState<Boolean>,
    private val metadataOpen: MutableState<Boolean>,
    private val bookmarks: State<List<*>>,
    private val fileState: State<File?>,
    private val path: String,
) {

    /**
     * Reading .value here ties this call to those states, so changing them recomposes the
     * controls. The unchecked casts to MutableState<Any?> let Boolean states match
     * StateToggleAction's parameter type.
     */
    @Composable
	operator fun invoke(scope: AnimatedVisibilityScope) = ReaderControls(
		bookmarks.value.size,
		toolsHidden.value,
		searchVisible.value,
		searchText.value,
		onBack,
		remember { StateToggleAction(tocOpen as MutableState<Any?>, 3) },
		remember { StateToggleAction(offsetDialog as MutableState<Any?>, 5) },
		remember { StateToggleAction(toolsHidden as MutableState<Any?>, 6) },
		remember { DialogStateReset(searchVisible, searchText, 2) },
		remember {
		// ActionCallback and LibraryActionLambda below are not wrapped in remember, so new
		// instances are built on every recomposition, unlike this setter and the toggles.
		StateSetterCallback(
		searchText,
		23,
		)
		},
		remember { StateToggleAction(fullscreen as MutableState<Any?>, 7) },
		remember { StateToggleAction(notesOpen as MutableState<Any?>, 8) },
		nightMode.value,
		ActionCallback(prefs, path, nightMode, 10),
		LibraryActionLambda(15, context, fileState),
		remember { StateToggleAction(metadataOpen as MutableState<Any?>, 4) },
	)
}
