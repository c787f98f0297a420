/*
 * Drives the viewer activity under Robolectric through its options menu, dialogs and swipes, and
 * checks the shown page both by the view's page number and by a pixel colour of the drawn bitmap.
 * Each test gets a freshly launched activity from launch. The dialog helpers read the latest
 * AlertDialog, so they only work after an action that opened one.
 */
package org.garvoria.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ComicViewerActivityTest {
	// The colour at the centre of each placeholder page in src/main/assets/pages.
	private static final int[] PAGE_COLOURS = { 0xffc81e1e, 0xff1e961e, 0xff1e3cc8 };

	private ComicViewerActivity activity;
	private ComicBookView view;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(ComicViewerActivity.class);
		view = activity.findViewById(R.id.cbView);
	}

	private void assertShows(int page) {
		assertEquals(page, view.getCurrentPageNumber());
		assertEquals(PAGE_COLOURS[page], ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(100, 150));
	}

	private void swipe(float fromX, float toX) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		// Only the x move decides: Touch needs more than 50 pixels, so 300 to 100 (−200) turns
		// forward.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	// Chooses the item that the activity put in its options menu.
	private void choose(int item) {
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(item));
	}

	private void press(int button) {
		dialog().getButton(button).performClick();
		// Idling the main looper runs the work the click posted, so later assertions see its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void goToFromMenu(String typed) {
		choose(1);
		((EditText) shadowOf(dialog()).getView()).setText(typed);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void startsOnFirstPageFittedAndCentred() {
		assertShows(0);
		RectF page = new RectF(0, 0, 200, 300);
		// mapRect gives the page's screen bounds; equal height and equal side margins, within half
		// a pixel, mean it is fitted by height and centred.
		view.getImageMatrix().mapRect(page);
		assertEquals(view.getHeight(), page.height(), 0.5f);
		assertEquals(view.getWidth() - page.right, page.left, 0.5f);
		assertTrue(page.left > 0);
	}

	@Test
	public void goToStartFromMenu() {
		view.goToPage(2);
		choose(0);
		assertShows(0);
	}

	@Test
	public void goToTypedPage() {
		choose(1);
		assertEquals("Página 1 de 3\n\nIr a...", shadowOf(dialog()).getMessage().toString());
		goToFromMenu("3");
		assertShows(2);
	}

	@Test
	public void goToIgnoresTextAndPagesOutOfRange() {
		view.goToPage(1);
		// Typed numbers count from 1, so "3" is index 2; here "0" and "4" fall outside 1 to 3 and
		// the page stays.
		for (String typed : new String[] { "tres", "0", "4" }) {
			goToFromMenu(typed);
			assertShows(1);
		}
	}

	@Test
	public void swipesTurnPages() {
		swipe(300, 100);
		assertShows(1);
		// A 20 pixel move is under the 50 pixel minimum, so nothing turns.
		swipe(300, 280);
		assertShows(1);
		swipe(100, 300);
		assertShows(0);
		swipe(100, 300);
		assertShows(0);
	}

	@Test
	public void endOfComicDialog() {
		view.goToPage(2);
		// The test expects a swipe past the last page to open the end dialog rather than turn.
		swipe(300, 100);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertShows(2);
		swipe(300, 100);
		assertEquals("Has llegado al final del cómic. ¿Quieres volver al principio?", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertShows(0);
	}

	@Test
	public void helpFromMenu() {
		choose(2);
		assertEquals("Ayuda", shadowOf(dialog()).getTitle().toString());
		assertTrue(dialog().isShowing());
	}
}
