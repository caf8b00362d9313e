package com.calbedor.ecfsearch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.AgentCore;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private EcfsearchActivity activity;

    GridItemClickListener(EcfsearchActivity paramECFSearchDesktop) {
        this.activity = paramECFSearchDesktop;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The grid is found through the clicked view's parent, so item views must sit directly in
        // a GridView.
        GridView localGridView = (GridView) paramView.getParent();
        switch (localGridView.getId()) {
            default:
                return;
            case R.id.popup_grid:
                this.activity.selectSearchEngine(paramInt);
                AgentCore.onEvent(this.activity, "changeengine", paramInt);
                return;
            case R.id.main_grid:
                this.activity.openHotItem(paramInt);
                AgentCore.onEvent(this.activity, "clickone");
                return;
            // second_grid falls through to the calls after the switch; any other grid id returns
            // without doing anything.
            case R.id.second_grid:
        }
        this.activity.openUserItem(paramInt);
        AgentCore.onEvent(this.activity, "hotweb", paramInt);

    }
}
