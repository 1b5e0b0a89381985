package com.dalmevel.framework;

import com.dalmevel.framework.Graphics.PixmapFormat;

/**
 * An image that Graphics draws.
 */
public interface Pixmap {

	public int getWidth();

	public int getHeight();

	public PixmapFormat getFormat();
}
