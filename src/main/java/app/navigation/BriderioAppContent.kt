package app.navigation

import app.data.AppRepository
import androidx.navigation.NavHostController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dictionary.ReaderViewModel
import app.dictionary.ReaderViewModelFactory
import br.com.briderio.BriderioApplication
import offline.OfflineDictionaries
import ui.reader.NavHostComposables

/**
 * Content of the "reader" destination for one document.
 * Creates the document's view model and lays out the reader screen.
 */
class BriderioAppContent(
    val documentId: String,
    val repository: AppRepository,
    val application: BriderioApplication,
    initialExpanded: Boolean,
    val expandedState: MutableState<Boolean>,
    dictionaryHost: OfflineDictionaries,
    val tabs: State<Any?>,
    val activeDocumentId: State<Any?>,
    val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // Keyed on documentId so a documentId change drops remembered state below, including the setter.
        key(documentId) {
            val dictionaries = application.dictionaries
            // viewModel returns the existing instance for this owner. The factory, and the dictionaries
            // value read here, apply only on first creation.
            val routeViewModel: ReaderViewModel = viewModel(factory = ReaderViewModelFactory(repository, documentId, dictionaries.value))
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // Reads the application's lazily created drive session
                application.driveSession.value
                // weight(1f) gives this Box all the height left in the Column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    NavHostComposables.ReaderScreen(
                        routeViewModel,
                        NavActions(navController, 2),
                        remember { StateSetterLambda(expandedState, 0) }
                    )
                }
            }
        }
    }
}
