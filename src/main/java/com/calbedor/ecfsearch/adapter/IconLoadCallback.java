package com.calbedor.ecfsearch.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.tools.android.DrawableCallback;

final class IconLoadCallback implements DrawableCallback {
    private ECFSearchGridAdapter adapter;
    private final View container;

    IconLoadCallback(ECFSearchGridAdapter paramECFSearchGridAdapter, View paramView) {
        this.adapter = paramECFSearchGridAdapter;
        this.container = paramView;
    }

    @Override
    public final void onDrawableLoaded(String paramString, Object paramObject) {
        Drawable localDrawable = (Drawable) paramObject;
        // Sets the drawable on the view still tagged with this URL, if one is found and the
        // drawable is not null.
        ImageView localImageView = (ImageView) this.container.findViewWithTag(paramString);
        if ((localImageView != null) && (localDrawable != null)) {
            localImageView.setImageDrawable(localDrawable);
        }
    }
}
