/*
 * Routes menu taps, identified by view id, to actions on the main activity: switching layout,
 * showing the bottom menu, or opening the guide, background and module-list screens.
 */
package com.calbedor.ecfsearch;

import android.content.Intent;

import com.calbedor.commonframework.view.OnMenuItemClickListener;

final class MenuClickListener implements OnMenuItemClickListener {
	private EcfsearchActivity activity = null;

	MenuClickListener(EcfsearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int viewid) {
		switch (viewid) {
		case R.id.menuChangeLayout:// 切换样式
			// Switches only while webIconSet is true; otherwise the tap is ignored.
			if (activity.webIconSet) {
				activity.switchView(false);
			} else {
				return;
			}
			break;
		case R.id.menuMoreLayout:// 更多菜单
			// Reuses the activity's existing bottomMenu rather than building a new one.
			activity.bottomMenu.show();
			break;
		case R.id.menuHelpLayout:// 帮助引导
			final Intent helpintent = new Intent(activity,
					ECFSearchGuide.class);
			activity.startActivity(helpintent);
			break;
		case R.id.menuBackGroundLayout:// 修改背景
			final Intent backgroundintent = new Intent(activity,
					ECFSearchChangeBackground.class);
			activity.startActivity(backgroundintent);
			// 发送统计事件
			unnamed.AgentCore.onEvent(activity, "changebackground");
			break;
		case R.id.menuDingLayout:// 查看模块
			final Intent moduleslistintent = new Intent(activity,
					ECFSearchModules.class);
			activity.startActivity(moduleslistintent);
			break;
		// Unknown ids do nothing.
		default:
			break;
		}

	}

}
