/*
 * Adds the tapped module to the saved app list by appending a JSON object built from the entity's
 * guid, saving the array, and then reloading the screen.
 */
package com.calbedor.ecfsearch;

import android.view.View;
import android.widget.AdapterView;

import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.tools.StringFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;

final class AddModuleItemClickListener implements AdapterView.OnItemClickListener {
	private ECFSearchAddModule module;
	AddModuleItemClickListener(ECFSearchAddModule moduleIn){
		this.module=moduleIn;
	}
	public final void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
		// Positions outside items are ignored.
		if (index >= 0 && index <= this.module.items.size() - 1) {
			SearchEntity entity=this.module.items.get(index);
			try {
				JSONArray appList = ECFDataFactory.readAppListJson(this.module);
				// With no saved list yet, a new array is started, so the first add still works.
				if (appList == null) {
					appList = new JSONArray();
				}
				String json = StringFormatter.format(
						ApiConfig.guidJsonTemplate, entity.getGuid());
				JSONObject jo = new JSONObject(json);
				appList.put(jo);
				ECFDataFactory.saveAppListJson(this.module, appList);
				// A JSONException skips both the save and the reload, so the saved list stays as
				// it was.
				this.module.loadData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
