/*
 * Fills the popup grid when a load posts what 0, replacing the contents of popupEntities with the
 * List of SearchEntity in obj; other codes are ignored.
 */
package com.calbedor.ecfsearch;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.calbedor.ecfsearch.adapter.ECFSearchGridAdapter;
import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.ArrayList;
import java.util.List;

final class IconGridHandler extends Handler {
	private EcfsearchActivity activity;
	IconGridHandler(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<SearchEntity> entities=(List<SearchEntity>)msg.obj;
				// Clearing and refilling keeps the list object that was handed to the adapter on
				// the first load.
				if (this.activity.popupEntities == null) {
					this.activity.popupEntities = new ArrayList<SearchEntity>();
				} else {
					this.activity.popupEntities.clear();
				}
				this.activity.popupEntities.addAll(entities);
				// The first load builds the adapter with the full app_icon_size; later loads only
				// notify it of the new contents.
				if (this.activity.popupAdapter == null) {
					this.activity.popupAdapter=new ECFSearchGridAdapter(this.activity,this.activity.popupEntities);
					Resources re = this.activity.getResources();
					int iconSize = (int) re.getDimension(R.dimen.app_icon_size);
					this.activity.popupAdapter.setIconSize(iconSize);
					this.activity.popupGridView.setAdapter(this.activity.popupAdapter);						
				} else {
					this.activity.popupAdapter.notifyDataSetChanged();
				}
				entities.clear();
				break;
		}
	}

}
