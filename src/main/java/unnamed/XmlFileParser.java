package unnamed;

import com.calbedor.tools.FileUtil;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

/**
 * Runs a result handler over a local XML file.
 */
public final class XmlFileParser {

	/**
	 * The handler's result, or null when the file is missing or cannot be parsed.
	 */
	public static Object parseXmlFile(XmlResultHandler handler, String path) {
		if (!FileUtil.exists(path)) {
			return null;
		}
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.parse(new File(path).toURI().toString());
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
