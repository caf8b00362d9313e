package unnamed;

/**
 * 任务状态
 * 
 */
public final class LoadState {
	public static int STATE_IDLE = 0; // 任务初始化等待
	public static int STATE_RUNNING = 1; // 任务正在运行中
	public static int STATE_DONE = 2; // 任务已完成
}
