/*
 * Android application object that owns the app's shared services as lazily built singletons and
 * prepares libraries when the process starts. Each service sits in a Kotlin Lazy made from a
 * DependencyFactory bound to this application and an index. The drive repository is the exception:
 * it comes from the shared SingletonFactory. Getters either unwrap a Lazy, which builds the
 * service on first access, or return the Lazy itself so callers can defer creation. onCreate hands
 * this application to SingletonFactory, then sets up PDFBox resource loading.
 */
package br.com.briderio;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;

import br.com.briderio.data.db.BriderioDatabase;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import kotlin.LazyKt;

import app.data.AppRepository;

import di.AppContainer;
import di.ContextHolder;

import drive.DriveSession;

import offline.OfflineDictionaries;

import repository.DriveRepository;

import di.DependencyFactory;
import di.SingletonFactory;

@StabilityInferred(parameters = 0)
public final class BriderioApplication extends Application {
    /**
     * The integer picks what the factory builds. The getter casts show that index 1 yields the
     * database, 5 the context holder, 3 the repository, 4 the container, 2 the dictionaries and 0
     * the drive session.
     */
    public final Lazy lazyDatabase = LazyKt.lazy(new DependencyFactory(this, 1));
    public final Lazy lazyContextHolder = LazyKt.lazy(new DependencyFactory(this, 5));
    public final Lazy lazyRepository = LazyKt.lazy(new DependencyFactory(this, 3));
    public final Lazy lazyContainer = LazyKt.lazy(new DependencyFactory(this, 4));
    public final Lazy lazyDictionaries = LazyKt.lazy(new DependencyFactory(this, 2));
    public final Lazy lazyDriveRepository = LazyKt.lazy(SingletonFactory.INSTANCE);
    public final Lazy lazyWorkManager = LazyKt.lazy(new DependencyFactory(this, 6));
    public final Lazy lazyDriveSession = LazyKt.lazy(new DependencyFactory(this, 0));

    public final BriderioDatabase getDatabase() {
        return (BriderioDatabase) this.lazyDatabase.getValue();
    }

    public final AppRepository getRepository() {
        return (AppRepository) this.lazyRepository.getValue();
    }

    @SuppressWarnings("unchecked")
    public final Lazy<AppContainer> getContainer() {
        return (Lazy<AppContainer>) this.lazyContainer;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<OfflineDictionaries> getDictionaries() {
        return (Lazy<OfflineDictionaries>) this.lazyDictionaries;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<DriveRepository> getDriveRepositoryState() {
        return (Lazy<DriveRepository>) this.lazyDriveRepository;
    }

    public final DriveRepository getDriveRepository() {
        return (DriveRepository) this.lazyDriveRepository.getValue();
    }

    @SuppressWarnings("unchecked")
    public final Lazy<DriveSession> getDriveSession() {
        return (Lazy<DriveSession>) this.lazyDriveSession;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<ContextHolder> getContextHolder() {
        return (Lazy<ContextHolder>) this.lazyContextHolder;
    }

    /**
     * Unwraps the same Lazy that getContextHolder returns, so both names share one instance.
     */
    public final ContextHolder getWorkScheduler() {
        return (ContextHolder) this.lazyContextHolder.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SingletonFactory.setApplication(this);
        PDFBoxResourceLoader.init(this);
    }
}
