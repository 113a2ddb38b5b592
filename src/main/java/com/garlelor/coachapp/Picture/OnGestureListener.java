/*
 * Callbacks that a GestureDetector fires as it decodes touches: a scale factor around a focus
 * point, drag distances, and a fling's start point with its x and y velocities.
 */
package com.garlelor.coachapp.Picture;

public interface OnGestureListener {

	/***
	 * 
	 * void onScale(float scaleFactor, float focusX, float focusY) <br>
	 * 
	 * @param scaleFactor
	 * @param focusX
	 * @param focusY
	 * @return 设定文件 void
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);

	/***
	 * 
	 * void onDrag(float dx, float dy) <br>
	 * 
	 * @param dx
	 * @param dy
	 * @return 设定文件 void
	 */
	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
	                    float velocityY);
}
