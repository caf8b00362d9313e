/*
 * Loads one AppEntity, from the FileCache object file named by the cache name or else by parsing
 * the XML file with the given XmlResultHandler; ECFDataFactory creates one per load and reads the
 * result through getEntity.
 */
package com.calbedor.ecfsearch.service;

import com.calbedor.ecfsearch.module.AppEntity;
import com.calbedor.tools.android.Logger;

import unnamed.FileCache;
import unnamed.DataService;
import unnamed.XmlFileParser;
import unnamed.XmlResultHandler;

public final class AppEntityDataService extends DataService {
    private FileCache cache = null;
    private XmlResultHandler dataSource = null;
    /**
     * Not reset at the start of load, so after an earlier success, a call with a null or empty
     * cache name returns that earlier entity without parsing.
     */
    private AppEntity entity = null;

    public AppEntityDataService(XmlResultHandler paramXmlResultHandler) {
        this.cache = new FileCache();
        this.dataSource = paramXmlResultHandler;
    }

    /**
     * Works like AppListDataService.load for a single AppEntity: cache first, else parse and
     * cache. Returns 1 when an entity was obtained.
     */
    @Override
    public final int load(String paramString1, String paramString2) {
        Logger.debug("ECFSearchDataService", "xmlPath=" + paramString1 + "--cacheName=" + paramString2);
        // A null or empty cache name skips the cache read; ECFDataFactory passes null when the max
        // age is not positive.
        if ((paramString2 != null) && (!paramString2.equals("")))
            this.entity = ((AppEntity) FileCache.loadObject(paramString2));
        if (this.entity == null) {
            this.entity = ((AppEntity) XmlFileParser.parseXmlFile(this.dataSource, paramString1));
            if (this.entity != null)
                FileCache.saveObject(this.entity, paramString2);
        }
        return this.entity != null ? 1 : 0;
    }

    public final AppEntity getEntity() {
        return this.entity;
    }
}
