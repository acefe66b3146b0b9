/*
 * Paints the owning DayView's page bitmaps, reading its draw mode, bitmaps, screen size, move
 * direction and animator progress on each onDraw. The static mode shows only the current bitmap;
 * forward scrolling slides the current and next bitmaps together and hands the progress back to
 * the owner.
 */
package com.cloud.calendar.skin.main.dayView;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.android.xylib.util.CanvasUtils;
import com.cloud.xycalendarlib.types.DrawMode;

class DayViewDrawView extends View {

    final DayView owner;

    public DayViewDrawView(DayView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The CanvasUtils draw filter is set only for the static frame and cleared while
        // scrolling, so each onDraw leaves the canvas in the state its mode needs.
        if (owner.drawMode == DrawMode.EDrawAll) {
            CanvasUtils.applyDrawFilter(canvas);
        } else {
            CanvasUtils.clearDrawFilter(canvas);
        }

        float progress;
        int offset;
        switch (owner.drawMode) {
            case EDrawAll:
                canvas.drawBitmap(owner.currentBitmap, 0.0f, 0.0f, null);
                break;
            case EDrawForwardScrolling:
                progress = owner.animator.getProgress();
                switch (owner.moveDirection) {
                    case EMoveLeft:
                        // The offset grows from 0 to the full width as progress goes from 0 to 1:
                        // with width 720 and progress 0.25, the current bitmap is drawn at x -180
                        // and the next at 540, so the pair stays edge to edge.
                        offset = (int) (owner.screenWidth * progress);
                        canvas.drawBitmap(owner.currentBitmap, -offset, 0.0f, null);
                        canvas.drawBitmap(owner.nextBitmap, -offset + owner.screenWidth, 0.0f, null);
                        break;
                    case EMoveRight:
                        offset = (int) (owner.screenWidth * progress);
                        canvas.drawBitmap(owner.currentBitmap, offset, 0.0f, null);
                        canvas.drawBitmap(owner.nextBitmap, offset - owner.screenWidth, 0.0f, null);
                        break;
                    case EMoveUp:
                        offset = (int) (owner.screenHeight * progress);
                        canvas.drawBitmap(owner.currentBitmap, 0.0f, -offset, null);
                        canvas.drawBitmap(owner.nextBitmap, 0.0f, -offset + owner.screenHeight, null);
                        break;
                    case EMoveDown:
                        offset = (int) (owner.screenHeight * progress);
                        canvas.drawBitmap(owner.currentBitmap, 0.0f, offset, null);
                        canvas.drawBitmap(owner.nextBitmap, 0.0f, offset - owner.screenHeight, null);
                        break;
                }
                // Called on every forward-scrolling frame, even when the direction matches no case
                // and nothing was drawn.
                owner.onAnimationProgress(progress);
                break;
        }
    }
}
