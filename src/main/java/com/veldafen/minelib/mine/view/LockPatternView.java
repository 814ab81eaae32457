/*
 * Touch events add the dots under the finger to pattern in order, each dot once. onDraw joins
 * consecutive pattern cells with lines, draws a trailing line to the finger, and draws the nine
 * dots, larger and in the main colour when chosen. On ACTION_UP a copy of the pattern goes to the
 * listener and pattern is cleared. encodePattern turns such a list into a digit string. The view
 * measures itself square, and all geometry comes from one third of its smaller side.
 */
package com.veldafen.minelib.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldafen.minelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 gesture lock: the user drags across the dots, and when the finger lifts the cells passed
 * (in order, each at most once) are handed to the OnPatternListener.
 */
public class LockPatternView extends View {

    /**
     * One dot of the grid, by row and column (0 to 2).
     */
    public static final class Cell {
        /**
         * Immutable. equals compares row and column, so pattern.contains works with freshly
         * created Cells.
         */
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // row * 3 + column runs 0 to 8 and is unique for every grid cell, so it matches
            // equals.
            return row * 3 + column;
        }
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> cellList);
    }

    /**
     * Cells of the current gesture in the order passed, never repeated. It is cleared on down, up
     * and cancel.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    /**
     * Last touch position. onDraw uses it to end the line drawn from the last chosen dot.
     */
    private float touchX, touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getResources().getColor(R.color.main_color));
        // The stroke is 3 dp wide, converted with the screen density.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * The cells as digits 1 to 9 in the order drawn, row by row: the top row is 1 2 3.
     */
    public static String encodePattern(List<Cell> cellList) {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : cellList) {
            // Each cell becomes 1 to 9; for example (0,0), (1,1), (2,2) encodes to "159".
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller measured side. If that side is 0, the larger one is used instead. For
        // example, 1080×600 becomes 600×600, and 0×400 becomes 400×400.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // Padding is not subtracted here. centerX and centerY add it as an offset instead.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        // With width 600 and no padding, cellSize is 200, so column 1 is centred at 300.
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose dot the point is on, or null between dots.
     */
    private Cell hit(float x, float y) {
        // The hit radius is 35% of a cell, 70 px at a 200 px cell. Adjacent centres are a full
        // cell apart, so the circles never overlap and a point hits at most one dot.
        float radius = cellSize() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column), dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view reports the event unhandled, so touches pass on and the pattern is left
        // as it was.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts from an empty pattern.
                pattern.clear();
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched into one MOVE event are checked in order, so a fast swipe across
                // a dot still records it.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                addHit(touchX, touchY);
                // A copy is handed over, so clearing pattern does not empty the listener's list.
                List<Cell> detected = new ArrayList<>(pattern);
                pattern.clear();
                // A gesture that touched no dot is not reported.
                if (!detected.isEmpty() && listener != null) {
                    listener.onPatternDetected(detected);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pattern.clear();
                break;
        }
        // Redraws after every handled event, so the line follows the finger.
        invalidate();
        return true;
    }

    private void addHit(float x, float y) {
        Cell cell = hit(x, y);
        // Passing back over a chosen dot adds nothing, which keeps each cell at most once.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot radius is 12% of a cell and 18% when chosen; at a 200 px cell that is 24 px, or
        // 36 px when chosen.
        float radius = cellSize() * 0.12f;
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // After ACTION_UP the pattern is empty, so this trailing line and the joining lines
            // disappear on the redraw.
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = pattern.contains(new Cell(row, column));
                dotPaint.setColor(getResources().getColor(on ? R.color.main_color : R.color.mine_gray_dot));
                canvas.drawCircle(centerX(column), centerY(row), on ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
