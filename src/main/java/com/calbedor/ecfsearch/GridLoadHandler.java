/*
 * Fills the hot-apps grid from a background load. Every message hides the refresh spinner and
 * shows the refresh button again, and what 0 replaces the contents of hotEntities with the List of
 * SearchEntity in obj.
 */
package com.calbedor.ecfsearch;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calbedor.ecfsearch.adapter.ECFSearchGridAdapter;
import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.ArrayList;
import java.util.List;

final class GridLoadHandler extends Handler {
	private EcfsearchActivity activity;
	GridLoadHandler(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.refreshProgress.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<SearchEntity> entities=(List<SearchEntity>)msg.obj;
				// Clearing and refilling keeps the same list object that was handed to the adapter
				// on the first load.
				if (this.activity.hotEntities == null) {
					this.activity.hotEntities = new ArrayList<SearchEntity>();
				} else {
					this.activity.hotEntities.clear();
				}
				this.activity.hotEntities.addAll(entities);
				// The adapter and its small icon size are set up on the first load only; later
				// loads just call notifyDataSetChanged.
				if (this.activity.hotAdapter == null) {
					this.activity.hotAdapter=new ECFSearchGridAdapter(this.activity,this.activity.hotEntities);
					Resources re = this.activity.getResources();
					int iconSize = (int) re.getDimension(R.dimen.app_icon_size_small);
					this.activity.hotAdapter.setIconSize(iconSize);
					this.activity.hotGridView.setAdapter(this.activity.hotAdapter);						
				} else {
					this.activity.hotAdapter.notifyDataSetChanged();
				}
				// The caller's list is emptied only after its items were copied into hotEntities.
				entities.clear();
				break;
		}
	}

}
