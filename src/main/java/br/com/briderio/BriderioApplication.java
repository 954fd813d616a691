package br.com.briderio;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import core.Lazy;

import br.com.briderio.data.db.BriderioDatabase;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import stateutil.StateUtilsKt;

import di.DependencyFactory;
import di.SingletonFactory;

@StabilityInferred(parameters = 0)
public final class BriderioApplication extends Application {
    /**
     * Each dependency is built on the first getValue, not at application start. Each factory gets
     * its own int argument.
     */
    public final Lazy database = StateUtilsKt.lazy(new DependencyFactory(this, 1));
    public final Lazy lazyDependency1 = StateUtilsKt.lazy(new DependencyFactory(this, 5));
    public final Lazy lazyDependency2 = StateUtilsKt.lazy(new DependencyFactory(this, 3));
    public final Lazy lazyDependency3 = StateUtilsKt.lazy(new DependencyFactory(this, 4));
    public final Lazy lazyDependency4 = StateUtilsKt.lazy(new DependencyFactory(this, 2));
    public final Lazy lazyDependency5 = StateUtilsKt.lazy(SingletonFactory.INSTANCE);
    public final Lazy lazyDependency6 = StateUtilsKt.lazy(new DependencyFactory(this, 6));
    public final Lazy lazyDependency7 = StateUtilsKt.lazy(new DependencyFactory(this, 0));

    public final BriderioDatabase getDatabase() {
        return (BriderioDatabase) this.database.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // PDFBox-Android needs its resources initialised with the application context before any
        // PDF is handled.
        PDFBoxResourceLoader.init(this);
    }
}
