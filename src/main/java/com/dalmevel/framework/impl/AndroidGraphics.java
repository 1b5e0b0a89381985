/*
 * Decodes asset images into AndroidPixmaps and draws pixels, lines, rectangles and pixmaps onto
 * one Canvas bound to the framebuffer bitmap. getWidth and getHeight report the framebuffer's
 * size, which the screens use for layout. The shared Paint and the two Rects are reused by each
 * draw call rather than made anew.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the framebuffer that the render view shows.
 */
public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint;
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
		this.paint = new Paint();
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		// Any format other than RGB565 or ARGB4444 decodes as ARGB_8888.
		Config config;
		if (format == PixmapFormat.RGB565)
			config = Config.RGB_565;
		else if (format == PixmapFormat.ARGB4444)
			config = Config.ARGB_4444;
		else
			config = Config.ARGB_8888;

		Options options = new Options();
		options.inPreferredConfig = config;

		InputStream in = null;
		Bitmap bitmap;
		try {
			in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			// decodeStream returns null rather than throwing when the data can't be decoded, so
			// both failure paths end in the same RuntimeException.
			if (bitmap == null)
				throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} finally {
			// The stream is closed on every path. An error while closing is ignored, since by then
			// the bitmap is decoded or the load has already failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		// The decoder takes the preferred config as a hint only.
		if (bitmap.getConfig() != config)
			bitmap = bitmap.copy(config, false);

		return new AndroidPixmap(bitmap, format);
	}

	public void clear(int color) {
		// Only the red, green and blue bytes are used and the alpha byte is dropped, so 0x80336699
		// clears to 51, 102, 153, fully opaque.
		canvas.drawRGB((color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff));
	}

	public void drawPixel(int x, int y, int color) {
		paint.setColor(color);
		canvas.drawPoint(x, y, paint);
	}

	/**
	 * The colour comes third, between the start point and the end point.
	 */
	public void drawLine(int x, int y, int color, int x2, int y2) {
		paint.setColor(color);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		// FILL stays set on the shared Paint for later draws.
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawPixmap(Pixmap pixmap, float x, float y) {
		// Each Pixmap must be an AndroidPixmap, since the cast reads its bitmap directly.
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	public void drawPixmapDest(Pixmap pixmap, int srcX, int srcY, int srcW,
			int srcH, int destX, int destY, int destW, int destH) {
		// The source area is scaled to fill the destination area.
		srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH);
		dstRect.set(destX, destY, destX + destW, destY + destH);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	public void drawPixmap(Pixmap pixmap, float x, float y, int srcX, int srcY,
			int srcWidth, int srcHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// The destination takes the source's size, so this draw never scales; x and y are
		// truncated to whole pixels.
		dstRect.set((int) x, (int) y, (int) x + srcWidth, (int) y + srcHeight);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	public int getWidth() {
		return frameBuffer.getWidth();
	}

	public int getHeight() {
		return frameBuffer.getHeight();
	}
}
