/*
 * Tells Moxy how to fill FavoritesFragment's presenter field. getPresenterFields returns a single
 * PresenterField, whose providePresenter asks the fragment's provide() for a new
 * FavoritesPresenter. Its bind casts the presenter and stores it in the fragment's package-visible
 * presenter field.
 */
package ru.talneren.superdom.presentation.fragment.publiczone;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.talneren.superdom.presentation.presenter.FavoritesPresenter;

public class FavoritesFragment$$PresentersBinder extends moxy.PresenterBinder<FavoritesFragment> {
  @Override
  public List<PresenterField<? super FavoritesFragment>> getPresenterFields() {
    List<PresenterField<? super FavoritesFragment>> list= new ArrayList<>(1);
    list.add(new PresenterBinder());
    return list;
  }

  public class PresenterBinder extends PresenterField<FavoritesFragment> {
    public PresenterBinder() {
      super(
        "presenter",
        null,
        FavoritesPresenter.class);
    }

    @Override
    public void bind(FavoritesFragment target, MvpPresenter presenter) {
      target.presenter = (FavoritesPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(FavoritesFragment delegated) {
      return delegated.provide();
    }
  }
}
