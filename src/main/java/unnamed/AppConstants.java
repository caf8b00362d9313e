package unnamed;

/**
 * Paths of the app's private folder, built as AppUtils.getPrivateFilePath builds them, and the
 * update check's address on the app server.
 */
public final class AppConstants {
	public static String packageName = "com.calbedor.ecfsearch";
	private static String privateDir = "/data/data/" + packageName + "/files/";
	public static String cacheDir = privateDir + "cache/";
	public static String updateCheckPath = ApiConfig.hostName;
	public static String updateCheckKey = "/checkupdate.aspx";
	public static String updateSavePath = privateDir + "update/";
	/** the script setting copied out of the assets at each start */
	public static String startupFile = privateDir + "scriptsetting.xml";
	/** cached lists, module data and icons */
	public static String moduleFile = cacheDir;
}
