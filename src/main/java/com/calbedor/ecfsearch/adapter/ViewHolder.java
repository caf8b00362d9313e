/*
 * Holds one grid cell's icon and label views; ECFSearchGridAdapter stores it as the cell's tag so
 * recycled cells skip findViewById.
 */
package com.calbedor.ecfsearch.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public ImageView icon;
    private ECFSearchGridAdapter adapter;
    public TextView label;

    protected ViewHolder(ECFSearchGridAdapter paramECFSearchGridAdapter) {
        this.adapter = paramECFSearchGridAdapter;
    }
}
