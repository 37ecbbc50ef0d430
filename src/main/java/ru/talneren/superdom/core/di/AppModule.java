package ru.talneren.superdom.core.di;

import dagger.Module;

@Module
public class AppModule {
}
