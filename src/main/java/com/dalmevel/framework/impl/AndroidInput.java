/*
 * Acts as the view's touch listener, turning each down, up, cancel or move into a TouchEvent in
 * framebuffer pixels and appending it to a buffer. getTouchEvents hands that buffer to the caller
 * and starts a new one. Both sides lock on this object, because touches arrive on the UI thread
 * while the render loop reads them.
 */
package com.dalmevel.framework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dalmevel.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled from screen pixels to framebuffer pixels, until the game
 * takes them.
 */
public class AndroidInput implements Input, OnTouchListener {
	float scaleX;
	float scaleY;
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		// A cancelled gesture is reported as a release.
		case MotionEvent.ACTION_CANCEL:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		// Other actions are left unhandled and are not recorded.
		default:
			return false;
		}
		int index = event.getActionIndex();
		// Example: with scaleX of 0.5, a touch at screen x 300 is stored at 150; the cast
		// truncates any fraction.
		touchEvent.x = (int) (event.getX(index) * scaleX);
		touchEvent.y = (int) (event.getY(index) * scaleY);
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> touchEvents = touchEventsBuffer;
		touchEventsBuffer = new ArrayList<TouchEvent>();
		return touchEvents;
	}
}
