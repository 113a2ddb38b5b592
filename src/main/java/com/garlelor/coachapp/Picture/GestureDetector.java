/*
 * Contract for a touch decoder that takes MotionEvents, reports whether a scale is in progress,
 * and notifies one listener.
 */
package com.garlelor.coachapp.Picture;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);
}
