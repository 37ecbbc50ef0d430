/*
 * Dagger bindings behind AppComponent. One Cicerone is made per component, and the Router and
 * NavigatorHolder are both taken from it, so commands sent on the Router reach the navigator set
 * on that holder. The three interactor bindings have no scope and build a new Impl at every
 * request.
 */
package ru.talneren.superdom.core.di;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import ru.talneren.superdom.domain.interactor.InvoicesInteractorImpl;
import ru.talneren.superdom.domain.interactor.NewsfeedInteractorImpl;
import ru.talneren.superdom.domain.interactor.PublicZoneProfileInteractorImpl;
import ru.talneren.superdom.domain.interactor.boundary.InvoicesInteractor;
import ru.talneren.superdom.domain.interactor.boundary.NewsfeedInteractor;
import ru.talneren.superdom.domain.interactor.boundary.PublicZoneProfileInteractor;

@Module
public class AppModule {
    // Public zone navigation (Cicerone): one router; the resumed screen holds the navigator.
    @Provides
    @Singleton
    Cicerone<Router> provideCicerone() {
        // @Singleton makes this the only Cicerone, which the two providers below share.
        return Cicerone.create();
    }

    @Provides
    @Singleton
    Router provideRouter(Cicerone<Router> cicerone) {
        // Same Router for every injection site, since it comes from the single Cicerone.
        return cicerone.getRouter();
    }

    @Provides
    @Singleton
    NavigatorHolder provideNavigatorHolder(Cicerone<Router> cicerone) {
        // Screens set and remove their navigator here; it pairs with the Router above.
        return cicerone.getNavigatorHolder();
    }

    @Provides
    PublicZoneProfileInteractor providePublicZoneProfileInteractor() {
        return new PublicZoneProfileInteractorImpl();
    }

    @Provides
    InvoicesInteractor provideInvoicesInteractor() {
        return new InvoicesInteractorImpl();
    }

    @Provides
    NewsfeedInteractor provideNewsfeedInteractor() {
        return new NewsfeedInteractorImpl();
    }
}
