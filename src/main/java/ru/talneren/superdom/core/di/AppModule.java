package ru.talneren.superdom.core.di;

import dagger.Module;
import dagger.Provides;
import ru.talneren.superdom.domain.interactor.InvoicesInteractorImpl;
import ru.talneren.superdom.domain.interactor.boundary.InvoicesInteractor;

@Module
public class AppModule {
    @Provides
    InvoicesInteractor provideInvoicesInteractor() {
        return new InvoicesInteractorImpl();
    }
}
