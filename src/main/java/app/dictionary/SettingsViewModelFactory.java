/*
 * Lets ViewModelProvider build PdfSettingsViewModel with the application object its constructor
 * needs. It accepts any requested class that is PdfSettingsViewModel or a supertype of it, and
 * every other class throws IllegalArgumentException.
 */
package app.dictionary;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.briderio.BriderioApplication;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    public final BriderioApplication app;

    public SettingsViewModelFactory(BriderioApplication briderioApplication) {
        this.app = briderioApplication;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        if (modelClass.isAssignableFrom(PdfSettingsViewModel.class)) {
            return new PdfSettingsViewModel(this.app);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
