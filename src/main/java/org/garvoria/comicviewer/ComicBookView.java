/*
 * Displays a ComicBook's pages in an ImageView, fitting each page to the view and swapping the
 * bitmap as the reader moves between pages. The constructor creates the book, shows its current
 * page, then registers a layout listener that recomputes the fit and a Touch listener that
 * receives this view. The navigation methods ask the book for the page bitmap. Reaching the end
 * opens a dialog that offers to go back to page 0.
 */
package org.garvoria.comicviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ComicBookView extends ImageView {
	private static final String TAG = "ComicBookView";

	ComicBook cb = null;	

	public ComicBookView(Context context) {
		this(context, null, 0);
	}

	public ComicBookView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComicBookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		cb = new ComicBook(context);
			
		setImageBitmap(cb.getCurrentPage());
		
		// The view has no size during construction, so fitting waits for layout; the listener is
		// never removed, so the matrix is reset on every global layout pass.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				setInitialMatrix();
			}
		});
		
		setOnTouchListener(new Touch(this));
	}	
	
	/**
	 * Maps the drawable's intrinsic bounds into the view with CENTER, keeping aspect ratio; for
	 * example a 1000x1500 page in a 600x800 view scales by min(0.6, 0.533) to about 533x800 and is
	 * offset about 33 px horizontally.
	 */
	public void setInitialMatrix() {
		Matrix m = new Matrix();
		
		RectF drawableRect = new RectF(0, 0, getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());
		
		RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
		
		m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
		
		setImageMatrix(m);	
	}
	
	public void showNextPage() {
		// With no next page the bitmap stays unchanged and the restart dialog is shown instead.
		if (!cb.hasNext()) {
			showGoToStartDialog();
		} else {
			setImageBitmap(cb.getNextPage());
		}
	}
	
	public void showPreviousPage() {
		setImageBitmap(cb.getPreviousPage());		
	}
	
	public void goToPage(int page) {
		// Out-of-range indices are ignored silently; a 10-page book accepts 0 through 9.
		if(page <= cb.getNumPages()-1 && page >= 0) {
			setImageBitmap(cb.getPage(page));
		}
	}
	
	private void showGoToStartDialog() {
		// Both buttons share this listener, but only the positive button acts, jumping to index 0;
		// the negative button just lets the dialog close.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            goToPage(0);
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            break;
		        }
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Has llegado al final del cómic. ¿Quieres volver al principio?").setPositiveButton("Si", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();		
	}
	
	public int getCurrentPageNumber() {
		return cb.getCurrentPageNumber();		
	}
	
	public int getNumPages() {
		return cb.getNumPages();		
	}
}
