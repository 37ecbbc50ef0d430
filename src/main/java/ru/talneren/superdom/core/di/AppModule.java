package ru.talneren.superdom.core.di;

import dagger.Module;
import dagger.Provides;
import ru.talneren.superdom.domain.interactor.NewsfeedInteractorImpl;
import ru.talneren.superdom.domain.interactor.boundary.NewsfeedInteractor;

@Module
public class AppModule {
    @Provides
    NewsfeedInteractor provideNewsfeedInteractor() {
        return new NewsfeedInteractorImpl();
    }
}
