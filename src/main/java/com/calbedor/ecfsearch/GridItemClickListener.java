/*
 * Dispatches taps on the EcfsearchActivity grids by the id of the GridView holding the tapped
 * cell. The popup grid selects a search engine, the main grid opens a hot item and the second grid
 * opens a user item, and each action is followed by an AgentCore event.
 */
package com.calbedor.ecfsearch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.AgentCore;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private EcfsearchActivity activity;

    GridItemClickListener(EcfsearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Grid cells are direct children of their GridView, so view.getParent() is the grid
        // itself, and its id picks the branch.
        GridView gridView = (GridView) view.getParent();
        switch (gridView.getId()) {
            default:
                return;
            case R.id.popup_grid:
                this.activity.selectSearchEngine(position);
                AgentCore.onEvent(this.activity, "changeengine", position);
                return;
            case R.id.main_grid:
                this.activity.openHotItem(position);
                AgentCore.onEvent(this.activity, "clickone");
                return;
            // second_grid falls through to the calls after the switch; any other grid id returns
            // without doing anything.
            case R.id.second_grid:
        }
        this.activity.openUserItem(position);
        AgentCore.onEvent(this.activity, "hotweb", position);

    }
}
