/*
 * Hosts the comic view and drives it from an options menu. onCreate inflates the layout, keeps a
 * reference to cbView and keeps the screen on while the window is shown. The menu items use ids 0,
 * 1 and 2, which onOptionsItemSelected maps to going to the start, a go-to-page prompt and a help
 * dialog. The page prompt shows and accepts 1-based numbers, while the view works with 0-based
 * indices.
 */
package org.garvoria.comicviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

public class ComicViewerActivity extends Activity {	
	private static final String TAG = "ComicViewerActivity";
	
	ComicBookView cbView = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        cbView = findViewById(R.id.cbView);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     }
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);        
        // These item ids must match the cases in onOptionsItemSelected.
        menu.add(0, 0, 0, "Ir a inicio");
        menu.add(0, 1, 1, "Ir a...");
        menu.add(0, 2, 2, "Ayuda");
        
        return true;
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	boolean result = true;
    	
        switch(item.getItemId()){
        case 0:
        	goToStart();
        	break;
        case 1:
        	goTo();
        	break;
        case 2:
        	help();
        	break;
            // Returning false for unknown ids leaves those items to the framework.
            default: result = false;
        }

        return result;
    }
    
    private void goToStart() {
    	cbView.goToPage(0);
    }
    
    private void goTo() {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

    	alert.setTitle("Introduce la página.");
    	// Adds 1 to show the 0-based current index as a page number, so index 4 of a 12-page book
    	// reads Página 5 de 12.
    	alert.setMessage("Página " + (cbView.getCurrentPageNumber()+1) + 
    			" de " + cbView.getNumPages() + "\n\nIr a...");

    	// Set an EditText view to get user input 
    	final EditText pageInput = new EditText(this);
    	alert.setView(pageInput);

    	alert.setPositiveButton("Ir", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			try {
        			// The input is read as a 1-based page, so typing 3 goes to index 2; empty or
        			// non-numeric text throws NumberFormatException and is ignored, and
        			// out-of-range numbers are dropped by goToPage.
        			int page = Integer.parseInt(pageInput.getText().toString());
        			cbView.goToPage(page-1);
    			} catch (NumberFormatException e) {
    				// NOOP
    			}
    		}
    	});

    	alert.show();
    }
    
    private void help() {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

    	alert.setTitle("Ayuda");
    	alert.setMessage("Desliza el dedo hacia la izquierda para pasar a la página siguiente, " +
    			"y hacia la derecha para volver a la anterior.\n\n" +
    			"Ir a inicio: vuelve a la primera página.\nIr a...: va a la página que escribas.");
    	// A null listener means the button only dismisses the dialog.
    	alert.setPositiveButton("Cerrar", null);

    	alert.show();
    }
}
