package ru.talneren.superdom.core.di;

import javax.inject.Singleton;

import dagger.Component;
import ru.talneren.superdom.domain.interactor.boundary.PublicZoneProfileInteractor;
import ru.talneren.superdom.presentation.presenter.SelectPlacePresenter;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    PublicZoneProfileInteractor publicZoneProfileInteractor();
    void inject(SelectPlacePresenter presenter);
}
