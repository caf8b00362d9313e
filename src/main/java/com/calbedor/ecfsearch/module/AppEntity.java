/*
 * Serializable record of one app entry (title, description, update time, guid, module name,
 * resources URL), filled through setters and saved to disk by AppEntityDataService through
 * FileCache.
 */
package com.calbedor.ecfsearch.module;

import java.io.Serializable;

public class AppEntity implements Serializable {

    /**
     * Adding, removing or retyping fields changes the default serialVersionUID, so entities cached
     * before such a change would fail to deserialize.
     */
    private String datadescription;
    private String datatitle;
    private String dateupdatetime;
    private String guid;
    private String modulename;
    private String resourcesurl;

    public final String getDatadescription() {
        return datadescription;
    }

    public final String getDatatitle() {
        return datatitle;
    }

    public final String getDateupdatetime() {
        return dateupdatetime;
    }

    public final String getModulename() {
        return modulename;
    }

    public final String getResourcesurl() {
        return resourcesurl;
    }

    public void setDatadescription(String paramString) {
        this.datadescription = paramString;
    }

    public void setDatatitle(String paramString) {
        this.datatitle = paramString;
    }

    public void setDateupdatetime(String paramString) {
        this.dateupdatetime = paramString;
    }

    public void setGuid(String paramString) {
        this.guid = paramString;
    }

    public void setModulename(String paramString) {
        this.modulename = paramString;
    }

    public void setResourcesurl(String paramString) {
        this.resourcesurl = paramString;
    }
}
