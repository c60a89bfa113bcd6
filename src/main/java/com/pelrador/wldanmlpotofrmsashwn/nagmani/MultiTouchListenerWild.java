/*
 * Touch handler that pans a view with one finger and pinch-zooms it with two. The previous finger
 * position and finger spacing are kept in fields between events. Both scales always end equal, so
 * the view keeps its aspect ratio.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view by the finger's travel; two fingers zoom it by the change of their
 * distance.
 */
public class MultiTouchListenerWild implements View.OnTouchListener {
    /**
     * Raw screen coordinates are used for panning because the view's own coordinates shift with
     * its translation and would feed back into the movement.
     */
    private float lastX, lastY, lastDistance;

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    // Scale is multiplied by the ratio of new to old spacing, so fingers going
                    // from 100 to 200 pixels apart double the current scale.
                    view.setScaleX(view.getScaleX() * distance / lastDistance);
                    view.setScaleY(view.getScaleX());
                    lastDistance = distance;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // These are updated in both branches, so the next single-finger move measures from
                // the latest position.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving its MOVE events.
        return true;
    }

    private float distance(MotionEvent event)
    {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
