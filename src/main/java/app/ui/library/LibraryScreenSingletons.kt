/*
 * Keeps the library screen's icons, labels and button texts as lambdas held in objects. Each
 * lambda is built once, and the same instance goes to every composable that reads it on every
 * recomposition. Callers pass these vals into Material slots: plain () -> Unit slots for icons,
 * labels and placeholders, and RowScope receivers for button content. Several vals point at one
 * shared lambda, so editing that lambda changes every place that uses it. The FAB's animated icon
 * pairs fabIconContent with FabIconTransitions.scaleAndFade, and both are typed on a Boolean
 * state.
 */
package app.ui.library

import androidx.compose.material.icons.filled.TextDecrease
import androidx.compose.material.icons.filled.TextIncrease
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AccentColors
import br.com.briderio.R

/** The library screen's shared composable lambdas: icons, labels and button texts. */
object LibraryComposables {
    /**
     * This is the same instance as confirmText below; both draw whatever BoldLabelContent.instance
     * draws, so changing one changes the other.
     */
    val confirmLabelsContent: @Composable RowScope.() -> Unit = BoldLabelContent.instance
    val confirmTitleContent: @Composable RowScope.() -> Unit = BoldTextButtonLabel.instance
    /**
     * stringResource reads the string during composition, so the label follows the current locale
     * and configuration.
     */
    val renameMenuLabel: @Composable () -> Unit = { Text(stringResource(R.string.loc_rename)) }
    val deleteMenuLabel: @Composable () -> Unit = { Text(stringResource(R.string.menu_library_delete)) }
    val deleteIcon: @Composable () -> Unit = { DeleteActionIcon.instance() }
    val selectedChipIcon: @Composable () -> Unit = { CheckIconContent.instance() }
    /**
     * Screen readers announce this content description for the icon-only close button.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = stringResource(R.string.library_close_search))
    }
    val backIcon: @Composable () -> Unit = { LibraryBackIcon() }
    val menuIcon: @Composable () -> Unit = { LibraryMenuIcon.instance() }
    val confirmText: @Composable RowScope.() -> Unit = BoldLabelContent.instance
    val searchPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.library_search_hint)) }
    val shareBackupItemText: @Composable () -> Unit = { Text(stringResource(R.string.library_backup_share)) }
    val exportBackupItemText: @Composable () -> Unit = { Text(stringResource(R.string.library_backup_export)) }
    val restoreBackupItemText: @Composable () -> Unit = { Text(stringResource(R.string.library_backup_restore)) }
    /**
     * The tint comes from AccentColors.iconTint rather than the colour scheme, so changes to the
     * theme leave this icon as it is.
     */
    val menuButtonIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.settings_title), tint = AccentColors.iconTint)
    }
    val searchButtonContent: @Composable () -> Unit = { ComposableSearchIcon.instance() }
    val showMenuButtonContent: @Composable () -> Unit = { ComposableSortIcon.instance() }
    /**
     * Draws the delete-forever icon in MaterialTheme.colorScheme.error, which under BriderioTheme
     * is the error colour set in LightColors.
     */
    val folderButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.DeleteForever, contentDescription = stringResource(R.string.library_delete_folder), tint = MaterialTheme.colorScheme.error)
    }
    val sortMenuButtonContent: @Composable () -> Unit = { MoreVertIconLambda() }
    /**
     * The RowScope receiver lets it fill a Material button's content slot; AccentColors.textColor
     * and bold weight match closeAbout.
     */
    val importButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.library_backup_choose_file), color = AccentColors.textColor, fontWeight = FontWeight.Bold)
    }
    val actionButtonContent: @Composable RowScope.() -> Unit = { ErrorBoldTextButtonContent() }
    val textFieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.edit_title)) }
    // text reader top bar (AppBarActions, ReaderIconButtonContent)
    val leadingActionIcon: @Composable () -> Unit = {
        Icon(Icons.Default.TextDecrease, contentDescription = stringResource(R.string.text_reader_smaller))
    }
    val trailingActionIcon: @Composable () -> Unit = {
        Icon(Icons.Default.TextIncrease, contentDescription = stringResource(R.string.text_reader_larger))
    }
    val textReaderButtonIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.text_reader_back))
    }
}

/** The library dialogs' cancel and close buttons and their text fields' labels. */
object LibraryScreenComposables {
    /**
     * One lambda is shared by every cancel val below, and all nine hand out this same instance.
     * Restyling it restyles every dialog's cancel button, so a dialog that needs a different
     * button must get its own lambda.
     */
    private val cancel: @Composable RowScope.() -> Unit = { BoldTextButtonContent() }
    val cancelPermissionNote = cancel
    val cancelRenameFolder = cancel
    val cancelRenameTag = cancel
    val cancelRenameDocument = cancel
    val cancelLabels = cancel
    val cancelMove = cancel
    val cancelRestore = cancel
    val cancelDeleteFolder = cancel
    val cancelDeleteDocument = cancel
    val closeAbout: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.library_close), color = AccentColors.textColor, fontWeight = FontWeight.Bold)
    }
    /**
     * Shows the same string as newFolderNameLabel but is a separate instance, so the two can
     * diverge independently.
     */
    val folderNameLabel: @Composable () -> Unit = { Text(stringResource(R.string.library_folder_name)) }
    val labelsFieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.edit_labels_hint)) }
    val newFolderNameLabel: @Composable () -> Unit = { Text(stringResource(R.string.library_folder_name)) }
    /**
     * Receives the AnimatedContentScope as this plus the target Boolean and forwards both to
     * AnimatedIconContent.instance; the Boolean matches the state type that
     * FabIconTransitions.scaleAndFade animates.
     */
    val fabIconContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { expanded ->
        AnimatedIconContent.instance(this, expanded)
    }
}

/** The cover's menu button and the FAB column's two actions. */
object LibraryScreenSingletons {
    /**
     * Sized to 18.dp, smaller than an Icon's default 24.dp.
     */
    val moreMenuIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.MoreVert,
            contentDescription = stringResource(R.string.library_document_menu),
            modifier = Modifier.size(18.dp),
            tint = AccentColors.iconTint
        )
    }
    /**
     * The description is null, so accessibility services skip the icon; addFabText holds the
     * action's words.
     */
    val addFabIcon: @Composable () -> Unit = { Icon(Icons.Default.UploadFile, contentDescription = null) }
    val addFabText: @Composable () -> Unit = { Text(stringResource(R.string.library_add_file)) }
    val createFolderFabIcon: @Composable () -> Unit = { Icon(Icons.Default.CreateNewFolder, contentDescription = null) }
    val createFolderFabText: @Composable () -> Unit = { Text(stringResource(R.string.create_folder)) }
}

/** The FAB icon's swap: the new icon grows in as the old one shrinks away. */
object FabIconTransitions {
    /**
     * Enter and exit each last 150 ms, and togetherWith runs them at once, so a swap takes 150 ms
     * in total. The incoming icon scales from 0.5 to 1 while fading in, and the outgoing one
     * scales from 1 to 0.5 while fading out.
     */
    val scaleAndFade: AnimatedContentTransitionScope<Boolean>.() -> ContentTransform = {
        (fadeIn(tween(150)) + scaleIn(tween(150), initialScale = 0.5f)) togetherWith
            (fadeOut(tween(150)) + scaleOut(tween(150), targetScale = 0.5f))
    }
}
