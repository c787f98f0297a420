package org.garvoria.comicviewer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the pages of a ComicBookView with a horizontal swipe: right to left shows the next page,
 * left to right the previous one.
 */
public class Touch implements View.OnTouchListener {
	// Shortest move, in pixels, that counts as a swipe.
	private static final float MIN_SWIPE = 50;

	private final ComicBookView view;
	private float startX;

	public Touch(ComicBookView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float moved = event.getX() - startX;
			if (moved < -MIN_SWIPE) {
				view.showNextPage();
			} else if (moved > MIN_SWIPE) {
				view.showPreviousPage();
			}
			break;
		}
		return true;
	}
}
