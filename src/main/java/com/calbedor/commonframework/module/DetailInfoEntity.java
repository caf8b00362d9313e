package com.calbedor.commonframework.module;

import java.util.List;

/**
 * A detail item with the type and list of its resources.
 */
public class DetailInfoEntity extends InfoEntity {
	String resourcesType;
	List resources;

	public void setResourcesType(String resourcesType) {
		this.resourcesType = resourcesType;
	}

	public void setResources(List resources) {
		this.resources = resources;
	}
}
