/*
 * SAX handler that collects the text of the description, downloadurl and md5 elements, matched by
 * local name, into fields that CheckUpdateThread reads after the parse. Text accumulates in a
 * buffer across characters calls and is trimmed and assigned when an element ends; a later element
 * with the same name overwrites the earlier value.
 */
package com.calbedor.tools.android;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class UpdateXmlHandler extends DefaultHandler {
	private CheckUpdateThread thread;
	private String currentTag = null;
	private StringBuilder textBuffer = new StringBuilder();
	String description = null;
	String downloadUrl = null;
	String md5 = null;

	UpdateXmlHandler(CheckUpdateThread checkUpdateThread) {
		this.thread = checkUpdateThread;
	}

	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// A parser may split one element's text across several calls, so the pieces are appended
		// instead of replacing each other.
		textBuffer.append(ch, start, length);
	}

	@Override
	public final void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// After an end tag, currentTag is null, so the enclosing element's end is skipped;
		// whitespace gathered before the next start tag stays in the buffer and is removed by
		// trim, for example "\n  x" becomes "x".
		if (currentTag != null && localName != null) {
			String value = textBuffer.toString().trim();
			if (currentTag.equals("description")) {
				this.description = value;
			} else if (currentTag.equals("downloadurl")) {
				this.downloadUrl = value;
			} else if (currentTag.equals("md5")) {
				this.md5 = value;
			}
			textBuffer.setLength(0);
			currentTag = null;
		}
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// A nested start tag replaces the current name, so only the innermost element's text is
		// matched.
		currentTag = localName;
	}
}
