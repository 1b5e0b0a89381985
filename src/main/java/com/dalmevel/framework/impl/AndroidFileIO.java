/*
 * Opens assets by name through the AssetManager it is given and returns file descriptors that a
 * player reads directly.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.dalmevel.framework.FileIO;

import java.io.IOException;

public class AndroidFileIO implements FileIO {
	AssetManager assets;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
	}

	public AssetFileDescriptor readAssetDescriptor(String fileName) throws IOException {
		return assets.openFd(fileName);
	}
}
