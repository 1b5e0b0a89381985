/*
 * Drawing contract for a game: clear, pixels, lines, rectangles and whole or cropped pixmaps on a
 * getWidth by getHeight surface, plus pixmap loading.
 */
package com.dalmevel.framework;

public interface Graphics {
	
	public static enum PixmapFormat {
		ARGB8888, ARGB4444, RGB565
	}

	public void clear(int color);

	public void drawPixel(int x, int y, int color);

	/**
	 * The argument order is start point, then color, then end point.
	 */
	public void drawLine(int x, int y, int color, int x2, int y2);

	public void drawRect(int x, int y, int width, int height, int color);
	
	public void drawPixmap(Pixmap pixmap, float x, float y);

	public void drawPixmapDest(Pixmap pixmap, int srcX, int srcY, int srcW,
			int srcH, int destX, int destY, int destW, int destH);
	
	
	public void drawPixmap(Pixmap pixmap, float x, float y, int srcX, int srcY,
			int srcWidth, int srcHeight);

	public int getWidth();

	public int getHeight();
	
  public Pixmap newPixmap(String filename, PixmapFormat format);
}
