package ru.talneren.superdom.presentation.widget.global;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A shadow under a header: shown once the list under it is scrolled away from its top. */
public class NavigationShadowView extends View {
    public NavigationShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void attachToScrollingContainer(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                setVisibility(view.canScrollVertically(-1) ? VISIBLE : INVISIBLE);
            }
        });
    }
}
