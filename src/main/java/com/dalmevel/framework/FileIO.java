package com.dalmevel.framework;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Access to the game's files.
 */
public interface FileIO {

	/**
	 * Opens an uncompressed asset for a player that reads it through a file descriptor.
	 */
	public AssetFileDescriptor readAssetDescriptor(String fileName) throws IOException;
}
