package ru.talneren.superdom.core.di;

import dagger.Module;
import dagger.Provides;
import ru.talneren.superdom.domain.interactor.InvoicesInteractorImpl;
import ru.talneren.superdom.domain.interactor.PublicZoneProfileInteractorImpl;
import ru.talneren.superdom.domain.interactor.boundary.InvoicesInteractor;
import ru.talneren.superdom.domain.interactor.boundary.PublicZoneProfileInteractor;

@Module
public class AppModule {
    @Provides
    PublicZoneProfileInteractor providePublicZoneProfileInteractor() {
        return new PublicZoneProfileInteractorImpl();
    }

    @Provides
    InvoicesInteractor provideInvoicesInteractor() {
        return new InvoicesInteractorImpl();
    }
}
