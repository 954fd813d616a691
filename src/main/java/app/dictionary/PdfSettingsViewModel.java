/*
 * Backs a settings screen that covers gesture flags, Drive backup, offline dictionaries and the
 * paid plan. The constructor reads initial values from two SharedPreferences files, the app's
 * Drive session and the dictionary manager, and exposes each value as a flow. The three Drive
 * toggles write the preference first and then the flow. Longer work goes to SettingsActionHandler
 * with an action number, SettingsDriveActions, RestoreDriveBackupAction, or a coroutine in
 * viewModelScope. messageState is the one channel for user-facing text, and refreshDownloadedState
 * rereads which dictionaries are installed.
 */
package app.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.AiUiState;
import app.billing.PlanBilling;
import app.ui.settings.SettingsActionHandler;
import app.ui.settings.RestoreDriveBackupAction;
import br.com.briderio.BriderioApplication;
import br.com.briderio.data.dao.OfflineDictionaryDao;
import drive.DriveSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import offline.OfflineDictionaries;
import repository.DriveRepository;
import storage.DictionaryStorage;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * Each setting has a writable MutableStateFlow and a read-only StateFlow over that same flow for observers.
 */
public final class PdfSettingsViewModel extends ViewModel {
    public final BriderioApplication app;
    public final DriveRepository repository;
    /**
     * Read once at construction, so every method here uses this same session object.
     */
    public final DriveSession driveSession;
    public final SharedPreferences prefs;
    public final MutableStateFlow<Boolean> drawWithFingerState;
    public final StateFlow<Boolean> drawWithFingerReadOnly;
    public final MutableStateFlow<Boolean> doubleTapState;
    public final StateFlow<Boolean> doubleTapReadOnly;
    public final MutableStateFlow<Boolean> twoFingerScrollState;
    public final StateFlow<Boolean> twoFingerScrollReadOnly;
    /**
     * accountState and folderState are the session's own flow objects, not new ones, so a change
     * made through either side is seen on both.
     */
    public final MutableStateFlow<String> accountState;
    public final MutableStateFlow<String> folderState;
    /**
     * Starts null; chooseExportFolder sets it to root just before launching sign-in.
     */
    public final MutableStateFlow<String> pendingFolderState;
    public final StateFlow<String> pendingFolderReadOnly;
    public final MutableStateFlow<Boolean> busyState;
    public final StateFlow<Boolean> busyReadOnly;
    /**
     * Written by setMessage, setErrorMessage, deleteDictionary and startPurchase, and cleared to
     * null by unlinkDrive.
     */
    public final MutableStateFlow<String> messageState;
    public final StateFlow<String> messageReadOnly;
    public final OfflineDictionaries dictionaryManager;
    public final MutableStateFlow<Boolean> portugueseDownloadedState;
    public final StateFlow<Boolean> portugueseDownloadedReadOnly;
    public final MutableStateFlow<Boolean> englishDownloadedState;
    public final StateFlow<Boolean> englishDownloadedReadOnly;
    /**
     * Maps a language key to a progress number and starts as an empty map.
     */
    public final MutableStateFlow<Map<String, Integer>> dictionaryProgressState;
    public final StateFlow<Map<String, Integer>> dictionaryProgressReadOnly;
    public final SharedPreferences drivePrefs;
    public final MutableStateFlow<String> driveFolderNameState;
    public final StateFlow<String> driveFolderNameReadOnly;
    public final StateFlow<Boolean> driveBusyReadOnly;
    /**
     * clearDriveError replaces it with a fresh FolderPickerState.
     */
    public final MutableStateFlow<FolderPickerState> folderPickerState;
    public final StateFlow<FolderPickerState> folderPickerReadOnly;
    // The names the settings screen reads for the dictionary rows.
    public final StateFlow<Boolean> ptDictionaryInstalled;
    public final StateFlow<Boolean> enDictionaryInstalled;
    public final StateFlow<Map<String, Integer>> dictionaryDownloadProgress;
    /**
     * startPurchase sets this to (false, true) while the store is open and to (paid, false) when
     * the store answers. The constructor seeds the first argument from the billing check.
     */
    public final MutableStateFlow<AiUiState> planState;
    public final StateFlow<AiUiState> planReadOnly;
    /**
     * These three mirror booleans in the Drive preferences file. Each setter writes the preference
     * before setting the flow, so the stored value is updated before observers see the change.
     */
    public final MutableStateFlow<Boolean> autoSyncDriveBackup;
    public final MutableStateFlow<Boolean> mergeConflictCreateCopy;
    public final MutableStateFlow<Boolean> showSyncBusyIndicator;

    public PdfSettingsViewModel(BriderioApplication briderioApplication) {
        this.app = briderioApplication;
        this.repository = briderioApplication.getDriveRepository();
        this.driveSession = briderioApplication.getDriveSession().getValue();
        // Mode 0 is Context.MODE_PRIVATE, which is also used for the Drive preferences below.
        SharedPreferences sharedPrefs = briderioApplication.getSharedPreferences("pdf_prefs", 0);
        this.prefs = sharedPrefs;
        // Each gesture flag defaults to false when its key has never been saved.
        this.drawWithFingerState = StateFlowKt.MutableStateFlow(sharedPrefs.getBoolean("draw_with_finger", false));
        this.drawWithFingerReadOnly = FlowKt.asStateFlow(this.drawWithFingerState);
        this.doubleTapState = StateFlowKt.MutableStateFlow(sharedPrefs.getBoolean("double_tap_to_deselect", false));
        this.doubleTapReadOnly = FlowKt.asStateFlow(this.doubleTapState);
        this.twoFingerScrollState = StateFlowKt.MutableStateFlow(sharedPrefs.getBoolean("two_finger_scroll", false));
        this.twoFingerScrollReadOnly = FlowKt.asStateFlow(this.twoFingerScrollState);
        DriveSession session = this.driveSession;
        // Throws NullPointerException here if the app gave no session, before any of its flows are
        // read.
        session.getClass();
        MutableStateFlow tabsInFullscreenSink = StateFlowKt.MutableStateFlow(this.prefs.getBoolean("tabs_in_fullscreen", false));
        FlowKt.asStateFlow(tabsInFullscreenSink);
        this.accountState = session.accountState;
        this.folderState = session.folderState;
        this.pendingFolderState = StateFlowKt.MutableStateFlow(null);
        this.pendingFolderReadOnly = FlowKt.asStateFlow(this.pendingFolderState);
        this.busyState = StateFlowKt.MutableStateFlow(false);
        this.busyReadOnly = FlowKt.asStateFlow(this.busyState);
        this.messageState = StateFlowKt.MutableStateFlow(null);
        this.messageReadOnly = FlowKt.asStateFlow(this.messageState);
        this.dictionaryManager = briderioApplication.getDictionaries().getValue();
        this.portugueseDownloadedState = StateFlowKt.MutableStateFlow(false);
        this.portugueseDownloadedReadOnly = FlowKt.asStateFlow(this.portugueseDownloadedState);
        this.englishDownloadedState = StateFlowKt.MutableStateFlow(false);
        this.englishDownloadedReadOnly = FlowKt.asStateFlow(this.englishDownloadedState);
        this.dictionaryProgressState = StateFlowKt.MutableStateFlow(Collections.<String, Integer>emptyMap());
        this.dictionaryProgressReadOnly = FlowKt.asStateFlow(this.dictionaryProgressState);
        // Can run before the Drive fields are set, because it only uses dictionaryManager and the
        // two downloaded flows, which are already assigned.
        refreshDownloadedState();
        SharedPreferences sharedPreferences = briderioApplication.getSharedPreferences("briderio_drive", 0);
        this.drivePrefs = sharedPreferences;
        // folder_name may be absent, so this flow can start as null.
        this.driveFolderNameState = StateFlowKt.MutableStateFlow(sharedPreferences.getString("folder_name", null));
        this.driveFolderNameReadOnly = FlowKt.asStateFlow(this.driveFolderNameState);
        MutableStateFlow driveBusySink = StateFlowKt.MutableStateFlow(false);
        this.driveBusyReadOnly = FlowKt.asStateFlow(driveBusySink);
        this.folderPickerState = StateFlowKt.MutableStateFlow(new FolderPickerState());
        this.folderPickerReadOnly = FlowKt.asStateFlow(this.folderPickerState);
        // These names point at the same flow objects as the ReadOnly fields, so both names always
        // show the same value.
        this.ptDictionaryInstalled = this.portugueseDownloadedReadOnly;
        this.enDictionaryInstalled = this.englishDownloadedReadOnly;
        this.dictionaryDownloadProgress = this.dictionaryProgressReadOnly;
        // The paid flag is read from billing only here; later changes reach this flow only through
        // startPurchase.
        this.planState = StateFlowKt.MutableStateFlow(new AiUiState(PlanBilling.getCurrent().isPaid(briderioApplication), false));
        this.planReadOnly = FlowKt.asStateFlow(this.planState);
        this.autoSyncDriveBackup = StateFlowKt.MutableStateFlow(sharedPreferences.getBoolean("auto_sync_drive_backup", false));
        this.mergeConflictCreateCopy = StateFlowKt.MutableStateFlow(sharedPreferences.getBoolean("merge_conflict_create_copy", false));
        this.showSyncBusyIndicator = StateFlowKt.MutableStateFlow(sharedPreferences.getBoolean("show_sync_busy_indicator", false));
    }

    public final void refreshDownloadedState() {
        OfflineDictionaries dictionaries = this.dictionaryManager;
        dictionaries.getClass();
        OfflineDictionaryDao offlineDictionaryDao = dictionaries.dictionaryDao;
        // Reads pt and then en from the dictionary DAO on the caller's thread, pushing each result
        // into its flow.
        Boolean portuguese = offlineDictionaryDao.isDownloaded("pt");
        this.portugueseDownloadedState.setValue(portuguese);
        Boolean english = offlineDictionaryDao.isDownloaded("en");
        this.englishDownloadedState.setValue(english);
    }

    public final void clearDriveError() {
        // Closing the picker also drops its error, so the sheet can be dismissed.
        this.folderPickerState.setValue(new FolderPickerState());
    }

    /**
     * Deletes dict_<language>.db from the app's database directory, for example dict_pt.db for pt.
     * A missing file counts as not deleted. Either way, one of two string resources formatted with
     * the language goes to messageState, and the installed flags are then reread.
     */
    public final void deleteDictionary(String language) {
        OfflineDictionaries dictionaries = this.dictionaryManager;
        dictionaries.getClass();
        DictionaryStorage dictionaryStorage = dictionaries.storage;
        dictionaryStorage.getClass();
        File databasePath = dictionaryStorage.context.getDatabasePath("dict_" + language + ".db");
        boolean deleted = databasePath.exists() ? databasePath.delete() : false;
        Context context = this.app;
        MutableStateFlow sink = this.messageState;
        if (deleted) {
            sink.setValue(context.getString(2131624205, language));
        } else {
            sink.setValue(context.getString(2131624204, language));
        }
        refreshDownloadedState();
    }

    /** Lists the subfolders of the Drive folder folderId in the folder picker. */
    public final void loadDriveFolders(String folderId) {
        // The coroutine runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDriveFoldersCoroutine(this, folderId));
    }

    public final void setMessage(String message) {
        this.messageState.setValue(message);
    }
    /**
     * Errors share the single message flow with ordinary messages.
     */
    public final void setErrorMessage(String message) {
        setMessage(message);
    }

    /** Starts the plan purchase; the store answers whether the plan is paid. */
    public final void startPurchase(Activity activity) {
        // The running state is set before the store opens, so the screen shows it even if the
        // answer comes back at once.
        this.planState.setValue(new AiUiState(false, true));
        PlanBilling.getCurrent().launchPurchase(activity, paid -> {
            this.planState.setValue(new AiUiState(paid, false));
            // Any answer clears the running flag; an unpaid answer also posts the
            // ai_purchase_unpaid text.
            if (!paid) {
                setMessage(this.app.getString(br.com.briderio.R.string.ai_purchase_unpaid));
            }
            return Unit.INSTANCE;
        });
    }

    /** Forgets the Google account and the chosen Drive folder. */
    public final void unlinkDrive() {
        // The session clears its own account and folder. The folder name and pending message are
        // held outside the session, so they are reset here.
        this.driveSession.unlink();
        this.driveFolderNameState.setValue(null);
        this.messageState.setValue(null);
    }

    public final void backupMetadataToDrive(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
        SettingsDriveActions.backupMetadata(this, onSuccess, onFailure);
    }

    /** Restores the metadata and relaunches the app (RestartAppCoroutine reports in messageState itself). */
    public final void restoreMetadataFromDrive(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
        new RestoreDriveBackupAction(this).invoke();
    }

    /** Asks for the account's Drive access; the result opens the folder picker. */
    public final void chooseExportFolder(Context context, ActivityResultLauncher<Intent> launcher) {
        // Set before launching, so the value is already in place when the sign-in result arrives.
        this.pendingFolderState.setValue("root");
        launcher.launch(this.driveSession.signInIntent());
    }

    public final void changeExportFolder(Context context, ActivityResultLauncher<Intent> launcher) {
        chooseExportFolder(context, launcher);
    }

    public final void resetExportFolder() {
        // Runs action 7 of SettingsActionHandler first, then clears the session's folder.
        new SettingsActionHandler(this, 7).invoke();
        this.driveSession.setFolder(null);
    }

    public final void setAutoSyncDriveBackup(boolean value) {
        this.drivePrefs.edit().putBoolean("auto_sync_drive_backup", value).apply();
        this.autoSyncDriveBackup.setValue(value);
    }

    public final void setMergeConflictCreateCopy(boolean value) {
        this.drivePrefs.edit().putBoolean("merge_conflict_create_copy", value).apply();
        this.mergeConflictCreateCopy.setValue(value);
    }

    public final void setShowSyncBusyIndicator(boolean value) {
        this.drivePrefs.edit().putBoolean("show_sync_busy_indicator", value).apply();
        this.showSyncBusyIndicator.setValue(value);
    }

    /**
     * Actions 0 to 3 of SettingsActionHandler cover download and toggle for pt and then en, and
     * resetExportFolder uses action 7.
     */
    public final void downloadPtDictionary() {
        new SettingsActionHandler(this, 0).invoke();
    }

    public final void togglePtDictionary() {
        new SettingsActionHandler(this, 1).invoke();
    }

    public final void downloadEnDictionary() {
        new SettingsActionHandler(this, 2).invoke();
    }

    public final void toggleEnDictionary() {
        new SettingsActionHandler(this, 3).invoke();
    }
}
