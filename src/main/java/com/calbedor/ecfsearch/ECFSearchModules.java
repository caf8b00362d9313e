/*
 * Runs a LoadModulesTask on a new thread and lets the handler take its result, then keeps only the
 * server modules whose guids are stored through ECFDataFactory, in stored order. loadData shows
 * spinner dialog 1 and stops any earlier task before starting another. Subclasses replace the
 * handler and override loadAdapter to change the filter.
 */
package com.calbedor.ecfsearch;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.calbedor.commonframework.view.ECFBaseActivity;
import com.calbedor.ecfsearch.adapter.ECFSearchGridAdapter;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.LoadModulesTask;

/**
 * The user's modules, in their stored order, out of the app server's modules list; a tap offers
 * to delete one.
 */
public class ECFSearchModules extends ECFBaseActivity {
	final List<SearchEntity> items = new ArrayList<SearchEntity>();
	ECFSearchGridAdapter adapter;
	GridView gridView;
	private View errorView;
	private LoadModulesTask loader;
	/**
	 * Field initializers run before a subclass's instance initializer, so ECFSearchAddModule swaps
	 * in its own handler before onCreate starts the first load.
	 */
	Handler handler = new ModulesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moduleslist);
		setTitle(R.string.modifymodule_title);
		gridView = (GridView) findViewById(R.id.gridView_Modules);
		errorView = findViewById(R.id.loadDataError);
		adapter = new ECFSearchGridAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ModuleItemClickListener(this));
		View.OnClickListener listener = new ModulesClickListener(this);
		findViewById(R.id.module_back_btn).setOnClickListener(listener);
		findViewById(R.id.module_add_btn).setOnClickListener(listener);
		findViewById(R.id.refresh_list).setOnClickListener(listener);
		loadData();
	}

	final void loadData() {
		showDialog(1);
		if (loader != null) {
			loader.stop();
		}
		loader = new LoadModulesTask(handler);
		new Thread(loader).start();
	}

	/**
	 * The guids of the user's stored modules, in their order and in lower case.
	 */
	final List<String> storedGuids() {
		List<String> guids = new ArrayList<String>();
		try {
			JSONArray stored = ECFDataFactory.readAppListJson(this);
			// A read failure or a missing "guid" key stops the loop and keeps the guids gathered
			// so far. Lower-casing the guids lets callers match them with contains.
			for (int i = 0; i < stored.length(); i++) {
				guids.add(stored.getJSONObject(i).getString("guid").toLowerCase());
			}
		} catch (JSONException e) {
			// nothing stored yet
			e.printStackTrace();
		}
		return guids;
	}

	/**
	 * Copies the stored modules out of the list, which the handler clears afterwards.
	 */
	void loadAdapter(List<SearchEntity> list) {
		items.clear();
		// The outer loop walks the stored guids, which keeps the user's order. For example, stored
		// [b, a] and list [a, b, c] give items [b, a]. A stored guid that is absent from the list
		// is skipped, and only the first matching entity is added.
		for (String guid : storedGuids()) {
			for (SearchEntity entity : list) {
				if (entity.getGuid().equalsIgnoreCase(guid)) {
					items.add(entity);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	final void showList() {
		gridView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	final void showEmpty() {
		gridView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}
}
