/*
 * A serializable holder of a resource's guid, name, description, image URL and link, filled only
 * through its setters; DetailInfoEntity extends it with a list of resources.
 */
package com.calbedor.commonframework.module;

import java.io.Serializable;

/**
 * A named resource of a detail item.
 */
public class InfoEntity implements Serializable {
	String guid;
	String name;
	String description;
	String imgUrl;
	String url;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
