/*
 * Builds an AppEntity from SAX events: startDocument creates the text buffer, startElement opens a
 * new entity at each item element and records the current tag, characters collects text, and
 * endElement copies the cleaned text into the setter that matches that tag.
 */
package unnamed;

import com.calbedor.ecfsearch.module.AppEntity;

import org.xml.sax.Attributes;

/**
 * AppEntity的XML处理器
 * 
 */
public final class AppEntityXmlHandler extends XmlResultHandler {

	/**
	 * Replaced at every item element, so getResult returns only the last item parsed, or null if
	 * there was none.
	 */
	private AppEntity entity;
	// 当前标签
	private String currentTag;
	// 当前标签文本内容
	private StringBuffer textBuffer = null;

	@Override
	public final Object getResult() {
		return entity;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// 追加标签内容
		textBuffer.append(ch, start, length);
	}

	@Override
	public final void endDocument() {}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Every newline is removed, even inside the text, and then the result is trimmed;
		// whitespace between tags also lands in the buffer, so "\n  ab " becomes "ab".
		String text = textBuffer.toString().replaceAll("[\\n]*", "").trim();

		if (entity != null) {
			if ("guid".equalsIgnoreCase(currentTag)) {
				entity.setGuid(text);
			}else if ("modulename".equalsIgnoreCase(currentTag)) {
				entity.setModulename(text);
			}else if ("title".equalsIgnoreCase(currentTag)) {
				entity.setDatatitle(text);
			}else if ("description".equalsIgnoreCase(currentTag)) {
				entity.setDatadescription(text);
			}else if ("updatetimestr".equalsIgnoreCase(currentTag)) {
				entity.setDateupdatetime(text);
			}else if ("resourcesurl".equalsIgnoreCase(currentTag)) {
				entity.setResourcesurl(text);
			}
		}

		// 清空字符缓冲
		textBuffer.delete(0, textBuffer.length());
		// 标记为当前没有持有标签
		currentTag = null;
	}

	@Override
	public final void startDocument() {
		textBuffer = new StringBuffer();
	}

	@Override
	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if ("item".equalsIgnoreCase(localName)) {
			entity = new AppEntity();
		}
		this.currentTag = localName;
	}
}
