/*
 * Holds mutable static endpoint paths, an app key and two string templates that the program
 * shares; any code can reassign them at run time.
 */
package unnamed;

public final class ApiConfig
{
  public static String hostName = "ds1.appserver.example/sapp";
  public static String hotSpotPath1 = "/gethotspot1.aspx";
  public static String hotSpotPath2 = "/gethotspot2.aspx";
  public static String searchEnginePath = "/getsearchengine.aspx";
  public static String appsPath = "/getapps.aspx";
  public static String appKey = "YOUR_APP_GUID";
  /**
   * {0} marks where a value is substituted into the template.
   */
  public static String guidJsonTemplate = "{\"guid\":\"{0}\"}";
  public static String baiduSearchUrl = "http://wap.baidu.com/s?word={0}&from=";
}
