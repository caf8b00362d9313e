/*
 * Loads a List for ECFDataFactory: from the FileCache object file when one is named and holds
 * items, otherwise by parsing the XML file with the XmlResultHandler and then caching the parsed
 * list.
 */
package com.calbedor.ecfsearch.service;

import java.util.List;

import com.calbedor.tools.android.Logger;

import unnamed.FileCache;
import unnamed.DataService;
import unnamed.XmlFileParser;
import unnamed.XmlResultHandler;

public final class AppListDataService extends DataService {
    private FileCache cache = null;
    private XmlResultHandler dataSource = null;
    private List list = null;

    public AppListDataService(XmlResultHandler paramXmlResultHandler) {
        this.cache = new FileCache();
        this.dataSource = paramXmlResultHandler;
    }

    @Override
    public final int load(String paramString1, String paramString2) {
        Logger.debug("ECFSearchDataService", "xmlPath=" + paramString1 + "--cacheName=" + paramString2);

        if ((paramString2 != null) && (!paramString2.equals(""))) {
            this.list = ((List) FileCache.loadObject(paramString2));
        }
        // An empty cached list counts as a miss: a cached empty list followed by a parse yielding
        // 3 items saves those 3 and returns 1.
        if ((this.list == null) || (this.list.size() <= 0)) {
            this.list = ((List) XmlFileParser.parseXmlFile(this.dataSource, paramString1));
            if ((this.list != null) && (this.list.size() > 0)) {
                FileCache.saveObject(this.list, paramString2);
            }
        }
        // Returns 1 only for a non-empty list; 0 makes ECFDataFactory delete the feed file and its
        // object cache.
        return ((this.list == null) || (this.list.size() <= 0)) ? 0 : 1;
    }

    public final List getList() {
        return this.list;
    }
}
