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

import unnamed.LoadScriptsTask;

/**
 * The modules of the app server's list that the user has not stored yet; a tap stores one.
 */
public class ECFSearchAddModule extends ECFBaseActivity {
	final List<SearchEntity> items = new ArrayList<SearchEntity>();
	private ECFSearchGridAdapter adapter;
	private GridView gridView;
	private View errorView;
	private LoadScriptsTask loader;
	private Handler handler = new AddModuleHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moduleslist);
		setTitle(R.string.addmodule_title);
		findViewById(R.id.module_add_btn).setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.gridView_Modules);
		errorView = findViewById(R.id.loadDataError);
		adapter = new ECFSearchGridAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AddModuleItemClickListener(this));
		View.OnClickListener listener = new AddModuleClickListener(this);
		findViewById(R.id.module_back_btn).setOnClickListener(listener);
		findViewById(R.id.refresh_list).setOnClickListener(listener);
		loadData();
	}

	final void loadData() {
		showDialog(1);
		if (loader != null) {
			loader.stop();
		}
		loader = new LoadScriptsTask(handler);
		new Thread(loader).start();
	}

	/**
	 * Copies the modules not stored yet out of the list, which the handler clears afterwards.
	 */
	final void loadAdapter(List<SearchEntity> list) {
		items.clear();
		items.addAll(list);
		try {
			JSONArray stored = ECFDataFactory.readAppListJson(this);
			for (int i = 0; i < stored.length(); i++) {
				String guid = stored.getJSONObject(i).getString("guid");
				for (SearchEntity entity : list) {
					if (entity.getGuid().equalsIgnoreCase(guid)) {
						items.remove(entity);
					}
				}
			}
		} catch (JSONException e) {
			// nothing stored yet: every module can be added
			e.printStackTrace();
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
