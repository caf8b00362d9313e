package com.calbedor.ecfsearch;

import android.os.Bundle;
import android.view.View;

import com.calbedor.commonframework.view.ECFBaseActivity;
import com.calbedor.ecfsearch.view.ui.FlingAndScrollViewer;
import com.calbedor.ecfsearch.view.ui.TipPointView;

/**
 * The guide pages; each page's exit button leaves the guide through GuideClickListener.
 */
public class ECFSearchGuide extends ECFBaseActivity {
	/** started by the splash on the first run, rather than from the bottom bar */
	boolean fromLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideview);
		fromLogin = getIntent().getBooleanExtra("fromLogin", false);
		FlingAndScrollViewer pager = (FlingAndScrollViewer) findViewById(R.id.guide_pager);
		pager.setTipView((TipPointView) findViewById(R.id.guidtippointview));
		View.OnClickListener listener = new GuideClickListener(this);
		findViewById(R.id.guide_exit1).setOnClickListener(listener);
		findViewById(R.id.guide_exit2).setOnClickListener(listener);
		findViewById(R.id.guide_exit3).setOnClickListener(listener);
	}
}
