/*
 * Fills the user app grid when a load posts what 0, replacing the contents of userEntities with
 * the List of SearchEntity in obj; other codes are ignored.
 */
package com.calbedor.ecfsearch;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.calbedor.ecfsearch.adapter.ECFSearchGridAdapter;
import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.ArrayList;
import java.util.List;

final class SecondGridHandler extends Handler {
	private EcfsearchActivity activity;
	SecondGridHandler(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<SearchEntity> entities=(List<SearchEntity>)msg.obj;
				// The list object stays the one given to the adapter on the first load; only its
				// contents change.
				if (this.activity.userEntities == null) {
					this.activity.userEntities = new ArrayList<SearchEntity>();
				} else {
					this.activity.userEntities.clear();
				}
				this.activity.userEntities.addAll(entities);
				// The adapter is made once, with the small icon size; after that only
				// notifyDataSetChanged runs.
				if (this.activity.userAdapter == null) {
					this.activity.userAdapter=new ECFSearchGridAdapter(this.activity,this.activity.userEntities);
					Resources re = this.activity.getResources();
					int iconSize = (int) re.getDimension(R.dimen.app_icon_size_small);
					this.activity.userAdapter.setIconSize(iconSize);
					this.activity.userGridView.setAdapter(this.activity.userAdapter);						
				} else {
					this.activity.userAdapter.notifyDataSetChanged();
				}
				entities.clear();
				break;
		}
	}

}
