package unnamed;

/**
 * 提示类型
 * 
 */
public enum NoticeType {

	// 提示框
	AlertDialog,
	// 通知栏
	NotificationBar
}
