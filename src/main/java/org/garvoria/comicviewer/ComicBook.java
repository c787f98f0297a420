package org.garvoria.comicviewer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The comic's pages, the images in the app's assets/pages read in name order, and the index of
 * the current one, counting from 0.
 */
public class ComicBook {
	private static final String PAGES = "pages";

	private final AssetManager assets;
	private final String[] pages;
	private int current = 0;

	public ComicBook(Context context) {
		assets = context.getAssets();
		try {
			pages = assets.list(PAGES);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Arrays.sort(pages);
	}

	public Bitmap getCurrentPage() {
		try (InputStream in = assets.open(PAGES + "/" + pages[current])) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public Bitmap getPage(int page) {
		current = page;
		return getCurrentPage();
	}

	public Bitmap getNextPage() {
		return getPage(current + 1);
	}

	// On the first page it stays there.
	public Bitmap getPreviousPage() {
		return getPage(Math.max(current - 1, 0));
	}

	public boolean hasNext() {
		return current < pages.length - 1;
	}

	public int getCurrentPageNumber() {
		return current;
	}

	public int getNumPages() {
		return pages.length;
	}
}
