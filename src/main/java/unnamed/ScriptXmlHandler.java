/*
 * A SAX handler that gathers each element's text. When an element ends, it stores that text in
 * entity if the element opened last is filename, resourcesurl or version, with case ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the script setting XML: the script's file name, where it comes from and its version.
 */
public final class ScriptXmlHandler extends DefaultHandler {

	public final ScriptEntity entity = new ScriptEntity();
	private String currentTag;
	private StringBuffer textBuffer = new StringBuffer();

	@Override
	public final void characters(char[] ch, int start, int length) {
		// The parser may deliver one element's text in several chunks, so the text is gathered
		// until endElement.
		textBuffer.append(ch, start, length);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		String text = textBuffer.toString().trim();
		if ("filename".equalsIgnoreCase(currentTag)) {
			entity.fileName = text;
		} else if ("resourcesurl".equalsIgnoreCase(currentTag)) {
			entity.resourcesUrl = text;
		} else if ("version".equalsIgnoreCase(currentTag)) {
			// Version text that is not a whole number makes parseInt throw NumberFormatException,
			// which ends the parse.
			entity.version = Integer.parseInt(text);
		}
		textBuffer.delete(0, textBuffer.length());
		// Clearing both means a parent's closing tag, which comes after its child's, finds no tag
		// and sets nothing; whitespace between elements is dropped here too.
		currentTag = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		this.currentTag = qName;
	}

	public static final class ScriptEntity {
		private String fileName;
		private String resourcesUrl;
		private int version;

		public String getFileName() {
			return fileName;
		}

		public String getResourcesUrl() {
			return resourcesUrl;
		}

		public int getVersion() {
			return version;
		}
	}
}
