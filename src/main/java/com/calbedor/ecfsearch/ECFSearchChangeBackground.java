/*
 * Builds one SimpleAdapter row per drawable in backgroundIds, each mapping the key "image" to a
 * resource id that SimpleAdapter binds into background_image. Taps on the grid go to
 * BackgroundItemClickListener, and the close button goes to BackgroundCloseListener.
 */
package com.calbedor.ecfsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.calbedor.commonframework.view.ECFBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of the backgrounds the main screen can show; a tap stores the choice.
 */
public class ECFSearchChangeBackground extends ECFBaseActivity {
	/**
	 * Cells appear in this array's order, so grid position 0 is default_background and position 3
	 * is bg3.
	 */
	final int[] backgroundIds = new int[] { R.drawable.default_background, R.drawable.bg1,
			R.drawable.bg2, R.drawable.bg3 };
	private View btnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgroundlist);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int id : backgroundIds) {
			Map<String, Object> map = new HashMap<String, Object>();
			// SimpleAdapter treats an Integer value bound to an ImageView as a drawable resource
			// id to show.
			map.put("image", id);
			data.add(map);
		}
		GridView gridView = (GridView) findViewById(R.id.gridView_background);
		gridView.setAdapter(new SimpleAdapter(this, data, R.layout.gridview_background_item,
				new String[] { "image" }, new int[] { R.id.background_image }));
		gridView.setOnItemClickListener(new BackgroundItemClickListener(this));
		btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new BackgroundCloseListener(this));
	}
}
