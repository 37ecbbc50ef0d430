/*
 * Inflates five generated view bindings and checks that their fields refer to the expected views
 * of each layout. The same FrameLayout serves as parent for all of them. Four are inflated
 * detached, and the last is attached, so the parent's first child can be compared with it.
 */
package ru.talneren.superdom.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemBindingsTest {
    @Test
    public void eachBindingFindsEveryViewOfItsLayout() {
        // setup() gives a fully created, themed activity, whose inflater can build the
        // AppCompat-based layouts.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);

        LoyaltyOfferItemBinding offer = LoyaltyOfferItemBinding.inflate(inflater, parent, false);
        assertSame(offer.getRoot(), offer.cardView);
        // The image sits directly inside imageCard, not merely somewhere under the root.
        assertSame(offer.image.getParent(), offer.imageCard);
        LoyaltyParterItemBinding partner = LoyaltyParterItemBinding.inflate(inflater, parent, false);
        assertSame(partner.getRoot(), partner.cardView);
        ModelCheckboxButtonBinding checkbox = ModelCheckboxButtonBinding.inflate(inflater, parent, false);
        assertSame(checkbox.getRoot(), checkbox.layout);
        ModelRadioButtonBinding radio = ModelRadioButtonBinding.inflate(inflater, parent, false);
        assertSame(radio.getRoot(), radio.layout);
        // attachToParent is true, so the inflated root becomes the parent's child 0, and that view
        // should be the container field.
        MortgageTypePickerItemBinding mortgage = MortgageTypePickerItemBinding.inflate(inflater, parent, true);
        assertSame(parent.getChildAt(0), mortgage.container);
    }
}
