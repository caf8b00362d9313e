package com.calbedor.ecfsearch.view.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for FlingAndScrollViewer.SavedState. It rebuilds the state from a parcel
 * through the Parcel constructor, which reads the super state and then savedScreen in the order
 * writeToParcel wrote them.
 */
final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new FlingAndScrollViewer.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FlingAndScrollViewer.SavedState[size];
	}
}
