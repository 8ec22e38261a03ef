/*
 * Stand-in for cooltechworks' ShimmerRecyclerView (com.github.sharish:ShimmerRecyclerView), which
 * no reachable registry serves. A RecyclerView that starts out showing placeholder rows (plain grey
 * blocks, without the shimmer animation); hideShimmerAdapter puts back the adapter set on it, and
 * showShimmerAdapter shows the placeholder again. The app only hides the whole view once its data
 * arrives.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_ROWS = 10;
    private static final int PLACEHOLDER_HEIGHT_DP = 72;

    private final Placeholder placeholder = new Placeholder();
    private Adapter<?> actualAdapter;
    private boolean showingPlaceholder;

    public ShimmerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        showShimmerAdapter();
    }

    public void showShimmerAdapter() {
        showingPlaceholder = true;
        super.setAdapter(placeholder);
    }

    public void hideShimmerAdapter() {
        showingPlaceholder = false;
        super.setAdapter(actualAdapter);
    }

    /** An adapter set while the placeholder shows takes its place when the placeholder is hidden. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        actualAdapter = adapter;
        if (!showingPlaceholder) {
            super.setAdapter(adapter);
        }
    }

    private static class Placeholder extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View block = new View(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(PLACEHOLDER_HEIGHT_DP * density));
            int margin = Math.round(8 * density);
            params.setMargins(margin, margin, margin, 0);
            block.setLayoutParams(new LayoutParams(params));
            block.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            return new ViewHolder(block) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
