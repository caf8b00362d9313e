/*
 * A SAX handler that builds a list of SearchEntity. It starts a new entity at each item element
 * and appends it when that item closes. In between, each closing field element sets the matching
 * property from the text gathered for it. startDocument must run first, since it creates both the
 * list and the text buffer.
 */
package unnamed;

import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Handler of the app server's list XML: one SearchEntity for each item.
 */
public final class SearchFeedParser extends XmlResultHandler {

	private List<SearchEntity> items;
	private SearchEntity entity;
	// 当前标签
	private String currentTag;
	// 当前标签文本内容
	private StringBuffer textBuffer = null;

	@Override
	public final Object getResult() {
		return items;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Every newline is removed and then the ends are trimmed; for example, "\n  Title\n"
		// becomes "Title".
		String text = textBuffer.toString().replaceAll("[\\n]*", "").trim();

		// Text outside an item is ignored, but the buffer is still cleared below.
		if (entity != null) {
			if ("guid".equalsIgnoreCase(currentTag)) {
				entity.setGuid(text);
			} else if ("title".equalsIgnoreCase(currentTag)) {
				entity.setTitle(text);
			} else if ("url".equalsIgnoreCase(currentTag)) {
				entity.setUrl(text);
			} else if ("iconurl".equalsIgnoreCase(currentTag)) {
				entity.setIconUrl(text);
			} else if ("keyword".equalsIgnoreCase(currentTag)) {
				entity.setKeyword(text);
			} else if ("modulename".equalsIgnoreCase(currentTag)) {
				entity.setModulename(text);
			}
			// This tests qName, not currentTag, because a child's closing tag has already reset
			// currentTag to null by the time the item closes.
			if ("item".equalsIgnoreCase(qName)) {
				items.add(entity);
				entity = null;
			}
		}

		textBuffer.delete(0, textBuffer.length());
		currentTag = null;
	}

	@Override
	public final void startDocument() {
		// Each document gets a new list, so reusing the handler does not carry over items from an
		// earlier parse.
		items = new ArrayList<SearchEntity>();
		textBuffer = new StringBuffer();
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("item".equalsIgnoreCase(qName)) {
			entity = new SearchEntity();
		}
		this.currentTag = qName;
	}
}
