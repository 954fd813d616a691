/*
 * Draws the title editor: a small outline-colored caption, an 8 dp gap, then a full-width text
 * field that shows titleState and hands each edit to a StateSetterLambda built on that same state.
 */
package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.StateSetterLambda

@Composable
fun TitleFieldContent(titleState: MutableState<Any?>) {
    Column(verticalArrangement = Arrangement.Top) {
        Text(text = stringResource(2131624031), color = MaterialTheme.colorScheme.outline, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        // remember keeps a single setter across recompositions instead of creating a new one on
        // every pass.
        val setTitle = remember { StateSetterLambda(titleState, 3) }
        // titleState must hold a String; null or any other type makes the cast throw.
        OutlinedTextField(value = titleState.value as String, onValueChange = { setTitle(it) }, modifier = Modifier.fillMaxWidth(), label = LibraryComposables.textFieldLabel)
    }
}
