package ru.talneren.superdom.core.di;

import javax.inject.Singleton;

import dagger.Component;
import ru.talneren.superdom.presentation.presenter.NewsfeedPresenter;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(NewsfeedPresenter presenter);
}
