/*
 * Grid adapter that shows each SearchEntity of a list as an icon and a label from the
 * desktopgrid_item layout. Each cell is inflated once and reused through a ViewHolder stored as
 * its tag. Icons come from an ImageCache rooted at AppConstants.cacheDir, with a default icon
 * shown until an IconLoadCallback puts the loaded drawable on the ImageView tagged with that URL.
 */
package com.calbedor.ecfsearch.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ecfsearch.R;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.tools.android.ImageCache;

import java.util.List;

import unnamed.AppConstants;

public class ECFSearchGridAdapter extends BaseAdapter {
    /**
     * Shared across getView calls, so it always holds the cell bound last.
     */
    ViewHolder holder = null;
    private Context context;
    /**
     * -1 as an ARGB int is opaque white, the label color used until setFontColor is called.
     */
    private int fontColor = -1;
    private ImageCache imageLoader;
    private LayoutInflater inflater = null;
    /**
     * Raw list whose elements are cast to SearchEntity in getItem; null counts as empty.
     */
    private List items = null;
    /**
     * Zero in textSize or iconSize keeps the size from the item layout; a positive value overrides
     * it.
     */
    private int textSize = 0;
    private int iconSize = 0;

    public ECFSearchGridAdapter(Context paramContext, List paramList) {
        this.items = paramList;
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        this.imageLoader = new ImageCache(AppConstants.cacheDir);
    }


    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }


    @Override
    public Object getItem(int paramInt) {
        if (this.items == null) {
            return null;
        }
        return (SearchEntity) this.items.get(paramInt);
    }


    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }


    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = paramView;
        // When the entity is null, the passed view is returned untouched, possibly null.
        SearchEntity entity = (SearchEntity) getItem(paramInt);
        if (entity != null) {
            // Icon size and text size and color are applied only when a cell is inflated, so
            // calling setIconSize or setFontColor after the grid has built its cells leaves those
            // cells unchanged.
            if (localView == null) {
                this.holder = new ViewHolder(this);
                localView = this.inflater.inflate(R.layout.desktopgrid_item, null);
                this.holder.icon = ((ImageView) localView.findViewById(R.id.iconitem));

                if (this.iconSize > 0) {
                    this.holder.icon.setLayoutParams(new LinearLayout.LayoutParams(this.iconSize, this.iconSize));
                }
                this.holder.label = ((TextView) localView.findViewById(R.id.labelitem));
                if (this.textSize > 0) {
                    this.holder.label.setTextSize(this.textSize);
                }
                this.holder.label.setTextColor(this.fontColor);
                localView.setTag(this.holder);

            } else {
                this.holder = ((ViewHolder) localView.getTag());
            }

            if ((entity.getIconUrl() == null) || (entity.getIconUrl().equals(""))) {
                this.holder.icon.setVisibility(View.GONE);
            } else {
                Drawable localDrawable = null;
                // A recycled cell may have had its icon hidden for an item without one.
                this.holder.icon.setVisibility(View.VISIBLE);
                // The URL tag lets IconLoadCallback find this ImageView with findViewWithTag; once
                // a recycled cell is retagged for another URL, a late load for the old URL no
                // longer matches it.
                this.holder.icon.setTag(entity.getIconUrl());
                if(entity.getIconUrl() != null){
                    // The callback is given this cell's root view as the scope of its tag search;
                    // a null return leaves the default icon until the callback sets a drawable.
                    localDrawable = imageLoader.loadDrawable(entity.getIconUrl(), new IconLoadCallback(this, localView));
                }

                if (localDrawable == null) {
                    this.holder.icon.setImageResource(R.drawable.default_app_ico);
                } else {
                    this.holder.icon.setImageDrawable(localDrawable);
                }
            }

            this.holder.label.setText(entity.getTitle());
        }
        return localView;
    }



    public void setFontColor(int paramInt) {
        this.fontColor = paramInt;
    }

    public void setIconSize(int paramInt) {
        this.iconSize = paramInt;
    }
}
