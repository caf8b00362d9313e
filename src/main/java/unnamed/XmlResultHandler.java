/*
 * SAX handler base whose subclasses expose their parsed value through getResult.
 */
package unnamed;

import org.xml.sax.helpers.DefaultHandler;

/**
 * XML处理器基类
 * 
 */
public abstract class XmlResultHandler extends DefaultHandler {
	public abstract Object getResult();
}
