/*
 * Filter carousel for swipe-to-change filters. It keeps a ring of filter types and three
 * FilterDrawer instances for the previous, current and next entries around currentIndex, wrapping
 * at both ends. For example, index 0 of 11 types gives previous 10 and next 1. While a horizontal
 * drag is in progress, the two draw methods split one frame between two filters with scissor
 * rectangles divided at scrollOffset. The gesture fields are written by the recording activity's
 * touch handler on the GL thread, and the draw calls read them there.
 */
package com.veldafen.homelib.recorder;

import android.opengl.GLES20;
import android.widget.Scroller;

import com.veldafen.baselib.BaseApp;

public final class FilterCarousel {

    /**
     * Order here is the swipe order; eleven entries, wrapping from last to first.
     */
    int[] filterTypes = {
            FilterType.NORMAL,
            FilterType.CIELAB,
            FilterType.LILAC,
            FilterType.Monochrome,
            FilterType.INKWELL,
            FilterType.SUMIE,
            FilterType.FAIRYLAND,
            FilterType.Red_Food_Pink_Tint,
            FilterType.Low_Midtones_Purple_Tint,
            FilterType.Urea_Color,
            FilterType.GhostWhite
    };

    int[] textureId = new int[1];
    int[] frameBufferId = new int[1];

    int currentIndex = 0;
    FilterDrawer previousFilter;
    FilterDrawer currentFilter;
    FilterDrawer nextFilter;

    /**
     * Set to the down-event x; the activity sets it to -1 once an up event has been acted on.
     */
    int touchStartX;

    /**
     * True while a settle animation runs; the activity ignores touches then.
     */
    boolean scrolling;
    /**
     * Pixel distance of the current drag, always non-negative because it is stored as an absolute
     * value.
     */
    int scrollOffset;
    int scrollDirection;
    Scroller scroller;
    boolean scrollToNext;

    int viewWidth;
    int viewHeight;
    /**
     * Screen width in pixels, used for the one-third swipe threshold and animation length.
     */
    int screenWidth;

    OnFilterChangeListener filterChangeListener;

    public interface OnFilterChangeListener {
    }

    public FilterCarousel() {
        screenWidth = ScreenUtils.getScreenWidth(BaseApp.getAppContext());
        currentFilter = createFilter(currentIndex);
        previousFilter = createFilter(getPreviousIndex());
        int nextIndex = currentIndex + 1;
        if (nextIndex >= filterTypes.length) {
            nextIndex = 0;
        }
        nextFilter = createFilter(nextIndex);
        scroller = new Scroller(BaseApp.getAppContext());
    }

    final int getPreviousIndex() {
        int previousIndex = currentIndex - 1;
        if (previousIndex < 0) {
            previousIndex = filterTypes.length - 1;
        }
        return previousIndex;
    }


    /**
     * Falls back to a plain FilterDrawer when the factory returns null, so the three slots are
     * never null.
     */
    final FilterDrawer createFilter(int index) {
        FilterDrawer filter = FilterFactory.create(filterTypes[index]);
        if (filter != null) {
            return filter;
        }
        return new FilterDrawer();
    }


    /**
     * Previous filter fills the left strip of width scrollOffset and current fills the rest. With
     * viewWidth 1080 and scrollOffset 300, previous covers x 0–299 and current covers 300–1079.
     */
    final void drawPreviousAndCurrent(int textureId) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(0, 0, scrollOffset, viewHeight);
        previousFilter.draw(textureId);
        // Disabling the scissor after each draw keeps the clip from reaching later draws.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(scrollOffset, 0, viewWidth - scrollOffset, viewHeight);
        currentFilter.draw(textureId);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * Mirror of drawPreviousAndCurrent: current keeps the left viewWidth - scrollOffset pixels and
     * next fills the rightmost scrollOffset pixels.
     */
    final void drawCurrentAndNext(int textureId) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(0, 0, viewWidth - scrollOffset, viewHeight);
        currentFilter.draw(textureId);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(viewWidth - scrollOffset, 0, scrollOffset, viewHeight);
        nextFilter.draw(textureId);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

}
