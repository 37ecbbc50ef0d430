package ru.talneren.superdom.core.di;

import com.github.terrakok.cicerone.Router;

import javax.inject.Singleton;

import dagger.Component;
import ru.talneren.superdom.presentation.activity.ProjectObjectsActivity;
import ru.talneren.superdom.presentation.activity.PublicZoneActivity;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    // Public zone navigation (Cicerone)
    Router router();
    void inject(PublicZoneActivity activity);
    void inject(ProjectObjectsActivity activity);
}
