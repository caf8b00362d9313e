package com.calbedor.ecfsearch;

import android.os.Bundle;
import android.view.View;

import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.List;

/**
 * The modules of the app server's list that the user has not stored yet; a tap stores one. It is
 * the modules screen with its own handler, listeners and filter.
 */
public class ECFSearchAddModule extends ECFSearchModules {
	{
		handler = new AddModuleHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.addmodule_title);
		findViewById(R.id.module_add_btn).setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AddModuleItemClickListener(this));
		View.OnClickListener listener = new AddModuleClickListener(this);
		findViewById(R.id.module_back_btn).setOnClickListener(listener);
		findViewById(R.id.refresh_list).setOnClickListener(listener);
	}

	/**
	 * Copies the modules not stored yet out of the list, which the handler clears afterwards.
	 */
	@Override
	final void loadAdapter(List<SearchEntity> list) {
		List<String> stored = storedGuids();
		items.clear();
		for (SearchEntity entity : list) {
			if (!stored.contains(entity.getGuid().toLowerCase())) {
				items.add(entity);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
