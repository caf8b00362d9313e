/*
 * Runs when module deletion is confirmed: the entity leaves the in-memory list, the saved app list
 * is rewritten without it, and the list view refreshes.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除模块触发的事件
 */
final class DeleteModuleListener implements DialogInterface.OnClickListener {
	private final SearchEntity entity;
	private ModuleItemClickListener mic;
	DeleteModuleListener(ModuleItemClickListener micIn, SearchEntity entityIn){
		this.mic=micIn;
		this.entity=entityIn;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			this.mic.modules.items.remove(this.entity);
			JSONArray appList = ECFDataFactory.readAppListJson(this.mic.modules);
			JSONArray newAppList = new JSONArray();
			// Copies every saved entry whose guid differs, ignoring case, so all entries with this
			// guid are dropped, not just the first.
			for (int index = 0; index < appList.length(); index++) {
				JSONObject appJson = appList.getJSONObject(index);
				if (!appJson.getString("guid").equalsIgnoreCase(this.entity.getGuid())) {
					newAppList.put(appJson);
				}
			}
			ECFDataFactory.saveAppListJson(this.mic.modules, newAppList);
			// The adapter is notified last, after both the in-memory list and the saved file have
			// changed.
			this.mic.modules.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
