/*
 * A serializable bean for one entry of the server's lists. All six fields are strings that start
 * as null and are set only through the setters, so a getter returns null for any field never set.
 */
package com.calbedor.ecfsearch.module;

import java.io.Serializable;

/**
 * One item of the app server's lists: a hot keyword, a search engine, a module or a hot site.
 */
public class SearchEntity implements Serializable {

    private String guid;
    private String title;
    private String url;
    private String iconUrl;
    private String keyword;
    private String modulename;

    /**
     * The modules screens call toLowerCase or equalsIgnoreCase on this value and match ignoring
     * case, so every entity that reaches them needs a guid.
     */
    public final String getGuid() {
        return guid;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final String getModulename() {
        return modulename;
    }

    public void setGuid(String paramString) {
        this.guid = paramString;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public void setUrl(String paramString) {
        this.url = paramString;
    }

    public void setIconUrl(String paramString) {
        this.iconUrl = paramString;
    }

    public void setKeyword(String paramString) {
        this.keyword = paramString;
    }

    public void setModulename(String paramString) {
        this.modulename = paramString;
    }
}
