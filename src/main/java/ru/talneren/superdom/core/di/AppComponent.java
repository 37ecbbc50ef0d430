/*
 * Dagger singleton component built from AppModule. MyApplication.init creates it with
 * DaggerAppComponent.create(), and callers reach it through MyApplication.getAppComponent(). It
 * hands out the profile interactor and the Router, and fills injected fields in two presenters and
 * two activities.
 */
package ru.talneren.superdom.core.di;

import com.github.terrakok.cicerone.Router;

import javax.inject.Singleton;

import dagger.Component;
import ru.talneren.superdom.domain.interactor.boundary.PublicZoneProfileInteractor;
import ru.talneren.superdom.presentation.presenter.SelectPlacePresenter;
import ru.talneren.superdom.presentation.activity.ProjectObjectsActivity;
import ru.talneren.superdom.presentation.activity.PublicZoneActivity;
import ru.talneren.superdom.presentation.presenter.NewsfeedPresenter;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Unscoped in AppModule, so each call builds a new PublicZoneProfileInteractorImpl.
     */
    PublicZoneProfileInteractor publicZoneProfileInteractor();
    void inject(SelectPlacePresenter presenter);
    // Public zone navigation (Cicerone)
    Router router();
    void inject(PublicZoneActivity activity);
    void inject(ProjectObjectsActivity activity);
    void inject(NewsfeedPresenter presenter);
}
