/*
 * Queries the media store for audio on external storage, sorted by title, and shows the titles in
 * a list. A tap finishes the activity with the tapped row's data. The three lists are filled
 * together row by row, so one index names the same track in each.
 */
package com.belrevex.monkeyvsparrot;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio tracks by title. A pick returns its path, title and duration.
 */
public class AudioBrowser extends ListActivity {
	private final List<String> paths = new ArrayList<String>();
	private final List<String> titles = new ArrayList<String>();
	private final List<String> durations = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] projection = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION };
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Audio.Media.TITLE);
		// A null cursor leaves the three lists, and so the shown list, empty.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					paths.add(cursor.getString(0));
					titles.add(cursor.getString(1));
					// The duration column is read as a string, so the result carries it as text.
					durations.add(cursor.getString(2));
				}
			} finally {
				cursor.close();
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent result = new Intent();
		// The list position indexes all three lists, because they were filled in the same order as
		// the adapter's titles.
		result.putExtra("audioFilePath", paths.get(position));
		result.putExtra("trackName", titles.get(position));
		result.putExtra("trackDuration", durations.get(position));
		setResult(RESULT_OK, result);
		finish();
	}
}
