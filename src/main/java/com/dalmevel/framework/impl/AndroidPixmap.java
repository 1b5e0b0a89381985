/*
 * Holds a decoded bitmap with the format it was requested in. AndroidGraphics reads the
 * package-visible bitmap field to draw it, and the size comes from the bitmap.
 */
package com.dalmevel.framework.impl;

import android.graphics.Bitmap;

import com.dalmevel.framework.Graphics.PixmapFormat;
import com.dalmevel.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	Bitmap bitmap;
	PixmapFormat format;

	public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public PixmapFormat getFormat() {
		return format;
	}
}
