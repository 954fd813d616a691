package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import async.CoroutineLauncher;
import br.com.briderio.BriderioApplication;
import br.com.briderio.data.dao.OfflineDictionaryDao;
import drive.DriveSession;
import flow.MessageSink;
import flow.ReadOnlyState;
import flow.StateFactory;
import offline.AppUiState;
import repository.SettingsRepository;
import status.SyncStatus;
import storage.DictionaryStorage;

import java.io.File;

/**
 * Each setting has a writable sink and a ReadOnlyState over that same sink for observers.
 */
public final class PdfSettingsViewModel extends ViewModel {
    public final BriderioApplication app;
    public final SettingsRepository repository;
    public final DriveSession driveSession;
    public final SharedPreferences prefs;
    public final MessageSink drawWithFingerState;
    public final ReadOnlyState drawWithFingerReadOnly;
    public final MessageSink doubleTapState;
    public final ReadOnlyState doubleTapReadOnly;
    public final MessageSink twoFingerScrollState;
    public final ReadOnlyState twoFingerScrollReadOnly;
    public final MessageSink accountState;
    public final MessageSink folderState;
    public final MessageSink pendingFolderState;
    public final ReadOnlyState pendingFolderReadOnly;
    public final MessageSink busyState;
    public final ReadOnlyState busyReadOnly;
    public final MessageSink messageState;
    public final ReadOnlyState messageReadOnly;
    public final AppUiState dictionaryManager;
    public final MessageSink portugueseDownloadedState;
    public final ReadOnlyState portugueseDownloadedReadOnly;
    public final MessageSink englishDownloadedState;
    public final ReadOnlyState englishDownloadedReadOnly;
    public final MessageSink syncStatusState;
    public final ReadOnlyState syncStatusReadOnly;
    public final SharedPreferences drivePrefs;
    public final MessageSink driveFolderNameState;
    public final ReadOnlyState driveFolderNameReadOnly;
    public final ReadOnlyState driveBusyReadOnly;
    public final MessageSink driveStatusState;
    public final ReadOnlyState driveStatusReadOnly;

    public PdfSettingsViewModel(BriderioApplication briderioApplication) {
        this.app = briderioApplication;
        this.repository = (SettingsRepository) briderioApplication.lazyDependency5.getValue();
        this.driveSession = (DriveSession) briderioApplication.lazyDependency7.getValue();
        // Mode 0 is Context.MODE_PRIVATE. Every toggle below defaults to false when its key is
        // missing.
        SharedPreferences sharedPrefs = briderioApplication.getSharedPreferences("pdf_prefs", 0);
        this.prefs = sharedPrefs;
        MessageSink sink = StateFactory.create(sharedPrefs.getBoolean("draw_with_finger", false));
        this.drawWithFingerState = sink;
        this.drawWithFingerReadOnly = new ReadOnlyState(sink);
        MessageSink sink2 = StateFactory.create(sharedPrefs.getBoolean("double_tap_to_deselect", false));
        this.doubleTapState = sink2;
        this.doubleTapReadOnly = new ReadOnlyState(sink2);
        MessageSink sink3 = StateFactory.create(sharedPrefs.getBoolean("two_finger_scroll", false));
        this.twoFingerScrollState = sink3;
        this.twoFingerScrollReadOnly = new ReadOnlyState(sink3);
        DriveSession session = this.driveSession;
        // getClass() forces a NullPointerException here if the lazy dependency produced null.
        session.getClass();
        MessageSink sink4 = StateFactory.create(this.prefs.getBoolean("tabs_in_fullscreen", false));
        new ReadOnlyState(sink4);
        // Account and folder reuse the session's own sinks, so a change made through either side
        // is seen by both.
        this.accountState = session.accountState;
        this.folderState = session.folderState;
        MessageSink sink5 = StateFactory.create(null);
        this.pendingFolderState = sink5;
        this.pendingFolderReadOnly = new ReadOnlyState(sink5);
        MessageSink sink6 = StateFactory.create(false);
        this.busyState = sink6;
        this.busyReadOnly = new ReadOnlyState(sink6);
        MessageSink sink7 = StateFactory.create(null);
        this.messageState = sink7;
        this.messageReadOnly = new ReadOnlyState(sink7);
        this.dictionaryManager = (AppUiState) briderioApplication.lazyDependency4.getValue();
        MessageSink sink8 = StateFactory.create(false);
        this.portugueseDownloadedState = sink8;
        this.portugueseDownloadedReadOnly = new ReadOnlyState(sink8);
        MessageSink sink9 = StateFactory.create(false);
        this.englishDownloadedState = sink9;
        this.englishDownloadedReadOnly = new ReadOnlyState(sink9);
        MessageSink sink10 = StateFactory.create(SyncStatus.INITIAL);
        this.syncStatusState = sink10;
        this.syncStatusReadOnly = new ReadOnlyState(sink10);
        // This call must come after the two downloaded sinks are created, because it writes both
        // of them.
        refreshDownloadedState();
        SharedPreferences sharedPreferences = briderioApplication.getSharedPreferences("briderio_drive", 0);
        this.drivePrefs = sharedPreferences;
        // The folder name starts as null when none has been saved.
        MessageSink sink11 = StateFactory.create(sharedPreferences.getString("folder_name", null));
        this.driveFolderNameState = sink11;
        this.driveFolderNameReadOnly = new ReadOnlyState(sink11);
        MessageSink driveBusySink = StateFactory.create(false);
        this.driveBusyReadOnly = new ReadOnlyState(driveBusySink);
        MessageSink sink13 = StateFactory.create(new DriveStatus(false, null, 31));
        this.driveStatusState = sink13;
        this.driveStatusReadOnly = new ReadOnlyState(sink13);
    }

    public final void refreshDownloadedState() {
        AppUiState appUiState = this.dictionaryManager;
        appUiState.getClass();
        OfflineDictionaryDao offlineDictionaryDao = appUiState.dictionaryDao;
        // These codes have to match the language values callers pass, or the flags stop tracking
        // downloads and deletes.
        Boolean portuguese = offlineDictionaryDao.isDownloaded("pt");
        this.portugueseDownloadedState.updateState(null, portuguese);
        Boolean english = offlineDictionaryDao.isDownloaded("en");
        this.englishDownloadedState.updateState(null, english);
    }

    public final void clearDriveError() {
        MessageSink sink = this.driveStatusState;
        // The copy is built from the current value, so the sink must already hold a DriveStatus,
        // which the constructor ensures.
        DriveStatus copy = DriveStatus.copy((DriveStatus) sink.getValue(), null, null, false, null, 30);
        sink.updateState(null, copy);
    }

    public final void deleteDictionary(String language) {
        AppUiState appUiState = this.dictionaryManager;
        appUiState.getClass();
        DictionaryStorage dictionaryStorage = appUiState.storage;
        dictionaryStorage.getClass();
        // The database file is dict_<language>.db, for example dict_pt.db for "pt".
        File databasePath = dictionaryStorage.context.getDatabasePath("dict_" + language + ".db");
        // A missing file counts as a failed delete and gets the second message.
        boolean delete = databasePath.exists() ? databasePath.delete() : false;
        Context context = this.app;
        MessageSink sink = this.messageState;
        if (delete) {
            sink.setValue(context.getString(2131624205, language));
        } else {
            sink.setValue(context.getString(2131624204, language));
        }
        // The refresh runs after success and failure alike, so the downloaded flags follow the
        // disk.
        refreshDownloadedState();
    }

    public final void downloadDictionary(String language) {
        // This runs in viewModelScope, so it is cancelled when this view model is cleared.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null, new LoadDocumentsCoroutine(this, language, null), 3);
    }

    public final void setMessage(String message) {
        MessageSink sink = this.messageState;
        sink.getClass();
        sink.updateState(null, message);
    }
}
