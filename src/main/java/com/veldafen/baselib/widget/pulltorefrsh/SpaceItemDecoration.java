package com.veldafen.baselib.widget.pulltorefrsh;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the items of a list or grid of spanType columns: left and right around every
 * item, top and bottom between rows. The space above the first row is kept only with
 * drawStartEdge, the space below the last row only with drawEndEdge.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spanType = 1;
    public boolean drawStartEdge = true;
    public boolean drawEndEdge = true;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public SpaceItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int row = position / spanType;
        int lastRow = (count - 1) / spanType;
        outRect.set(left, row == 0 && !drawStartEdge ? 0 : top, right, row == lastRow && !drawEndEdge ? 0 : bottom);
    }

    /** Number of columns. */
    public enum SpanType {
        DOUBLE(2);

        public final int value;

        SpanType(int value) {
            this.value = value;
        }
    }
}
