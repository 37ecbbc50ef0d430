/*
 * Tests DefectsAdapter inside a RecyclerView hosted by a bare AppCompatActivity. The checks cover
 * status colours, hiding empty parts, button badges, listener callbacks, and reuse of the same row
 * when the items are replaced. The listener records each callback as a string in calls, so the
 * order of clicks can be asserted as a list.
 */
package ru.talneren.superdom.presentation.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.talneren.superdom.R;
import ru.talneren.superdom.data.http.model.response.item.DefectItem;
import ru.talneren.superdom.databinding.DefectItemBinding;

@RunWith(RobolectricTestRunner.class)
public class DefectsAdapterTest {
    /**
     * Button clicks add "action title" and photo clicks add "url position".
     */
    private final List<String> calls = new ArrayList<>();
    private RecyclerView list;
    private DefectsAdapter adapter;

    /**
     * Copies into a mutable ArrayList; no arguments gives an empty list.
     */
    private static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * A null colour gives no status, and a null description also drops the deadline. The category
     * and the title "Leak" are fixed.
     */
    private static DefectItem item(String color, String description, ArrayList<String> images, DefectItem.Button... buttons) {
        return new DefectItem(color == null ? null : new DefectItem.Status(color, "Status " + color), "Plumbing", "Leak",
                description, description == null ? null : "until 1 May", images, listOf(buttons));
    }

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DefectsAdapter(new ArrayList<>());
        adapter.setActionListener(new DefectsAdapter.ActionListener() {
            @Override
            public void onButtonClicked(String action, DefectItem item) {
                calls.add(action + " " + item.getTitle());
            }

            @Override
            public void onImageClicked(ArrayList<String> imageUrls, int position) {
                calls.add(imageUrls.get(position) + " " + position);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    /**
     * Idling the main looper lets the RecyclerView lay out and bind before the first row's binding
     * is read.
     */
    private DefectItemBinding show(DefectItem... items) {
        adapter.setItems(listOf(items));
        shadowOf(Looper.getMainLooper()).idle();
        return ((DefectsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding();
    }

    @Test
    public void rowShowsTheDefectAndHandsButtonsAndPhotosToTheListener() {
        DefectItemBinding row = show(item("green", "Under the sink", listOf("http://img/a.jpg", "http://img/b.jpg"),
                new DefectItem.Button("Accept", 2, "accept"), new DefectItem.Button("Chat", 0, "chat")));

        assertEquals("Status green", row.statusTitle.getText().toString());
        // A green status is drawn in #34C759.
        assertEquals(Color.parseColor("#34C759"), row.statusTitle.getCurrentTextColor());
        assertEquals("Leak", row.titleText.getText().toString());
        assertEquals(VISIBLE, row.descriptionText.getVisibility());
        assertEquals("until 1 May", row.deadlineText.getText().toString());
        ViewGroup first = (ViewGroup) row.buttonsContainer.getChildAt(0);
        TextView firstBadge = first.findViewById(R.id.buttonBadge), secondBadge = row.buttonsContainer.getChildAt(1).findViewById(R.id.buttonBadge);
        // A badge count of 2 is shown as text, while a count of 0 hides the badge.
        assertEquals("2", firstBadge.getText().toString());
        assertEquals(GONE, secondBadge.getVisibility());

        first.findViewById(R.id.button).performClick();
        // Clicking the second photo passes the whole URL list with position 1.
        row.imagesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("accept Leak", "http://img/b.jpg 1"), calls);
    }

    @Test
    public void coloursAndEmptyPartsAndARecycledRow() {
        // Yellow is expected to map to #FF9500, and an empty description hides the description
        // text.
        DefectItemBinding row = show(item("yellow", "", listOf("http://img/a.jpg"), new DefectItem.Button("Accept", null, "accept")));
        assertEquals(Color.parseColor("#FF9500"), row.statusTitle.getCurrentTextColor());
        assertEquals(GONE, row.descriptionText.getVisibility());

        DefectItemBinding again = show(item("blue", null, listOf("http://img/c.jpg")));
        // Replacing the items rebinds the same row, so the earlier binding is asserted again for
        // blue (#007AFF).
        assertEquals(row, again);
        assertEquals(Color.parseColor("#007AFF"), row.statusTitle.getCurrentTextColor());
        assertEquals(GONE, row.deadlineText.getVisibility());
        // Buttons from the previous bind are removed when the new item has none.
        assertEquals(0, row.buttonsContainer.getChildCount());
        // The images list keeps one decoration after a rebind, so binding does not stack
        // decorations.
        assertEquals(1, row.imagesRecycler.getItemDecorationCount());

        // No status gives black text, and null images hides the photo list.
        show(item(null, null, null));
        assertEquals(Color.BLACK, row.statusTitle.getCurrentTextColor());
        assertEquals(GONE, row.imagesRecycler.getVisibility());
    }
}
