/*
 * SAX handler that builds a list of DetailInfoEntity items, each holding the InfoEntity resources
 * closed before its item tag closes. startDocument creates the lists and text buffer, startElement
 * opens an entity and records the tag, characters collects text, and endElement assigns that text
 * by tag name and files finished entities; getResult returns the item list.
 */
package unnamed;

import com.calbedor.commonframework.module.DetailInfoEntity;
import com.calbedor.commonframework.module.InfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class DetailXmlHandler extends XmlResultHandler
{
  private InfoEntity currentResource = null;
  private String currentTag;
  private DetailInfoEntity currentItem = null;
  private List items = null;
  private List resources = null;
  private StringBuffer textBuffer = null;

  public final void characters(char[] ch, int start, int length)
  {
    this.textBuffer.append(ch, start, length);
  }

  public final void endDocument()
  {
  }

  public final void endElement(String uri, String localName, String qName)
  {
    // Holds the text gathered since the last end tag, with newlines and tabs removed and outer
    // spaces trimmed. It is assigned only through currentTag, which is null after any end tag, so
    // text that closes a parent element is discarded.
    String str = this.textBuffer.toString().replaceAll("[\\n\\t]*", "").trim();
    if (this.currentItem != null)
    {
      if ("guid".equalsIgnoreCase(this.currentTag))
        this.currentItem.setGuid(str);
      else if ("name".equalsIgnoreCase(this.currentTag))
        this.currentItem.setName(str);
      else if ("description".equalsIgnoreCase(this.currentTag))
        this.currentItem.setDescription(str);
      else if ("logo".equalsIgnoreCase(this.currentTag))
        this.currentItem.setImgUrl(str);
      else if ("resourcestype".equalsIgnoreCase(this.currentTag))
        this.currentItem.setResourcesType(str);
      if ("item".equalsIgnoreCase(localName))
      {
        // Attaches every resource closed since the previous item ended, and then starts a new list
        // so the next item gets its own.
        this.currentItem.setResources(this.resources);
        this.items.add(this.currentItem);
        this.currentItem = null;
        this.resources = new ArrayList();
      }
    }
    if (this.currentResource != null)
    {
      if ("resourcesguid".equalsIgnoreCase(this.currentTag))
        this.currentResource.setGuid(str);
      else if ("resourcesname".equalsIgnoreCase(this.currentTag))
        this.currentResource.setName(str);
      else if ("resourcesdescription".equalsIgnoreCase(this.currentTag))
        this.currentResource.setDescription(str);
      else if ("resourceslogo".equalsIgnoreCase(this.currentTag))
        this.currentResource.setImgUrl(str);
      else if ("resourcesurl".equalsIgnoreCase(this.currentTag))
        this.currentResource.setUrl(str);
      // A resource closed while no item is open still goes into the pending list and is given to
      // the next item that closes.
      if ("resources".equalsIgnoreCase(localName))
      {
        this.resources.add(this.currentResource);
        this.currentResource = null;
      }
    }
    this.textBuffer.delete(0, this.textBuffer.length());
    this.currentTag = null;
  }

  public final Object getResult()
  {
    return this.items;
  }

  /**
   * Must run before the other callbacks, because the lists and the buffer stay null until this
   * point.
   */
  public final void startDocument()
  {
    this.items = new ArrayList();
    this.resources = new ArrayList();
    this.textBuffer = new StringBuffer();
  }

  public final void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    if ("item".equalsIgnoreCase(localName))
      this.currentItem = new DetailInfoEntity();
    else if ("resources".equalsIgnoreCase(localName))
      this.currentResource = new InfoEntity();
    this.currentTag = localName;
  }
}
