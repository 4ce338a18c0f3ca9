package com.obviro.netflow.api.model;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * A Composite datapoint to encapsulate a group of datapoints
 * 
 */
public class TACompositeDataDTO extends TAContextDataDTO implements Serializable 
{
	/**
	 * Holds the grouped datapoints; stays null until the setter is called.
	 */
	private List<TAContextDataDTO> compositeData; 
	
	/**
	 * @return the compositeData
	 */
	public List<TAContextDataDTO> getCompositeData() {
		return compositeData;
	}

	/**
	 * @param compositeData the compositeData to set
	 */
	public void setCompositeData(List<TAContextDataDTO> compositeData) {
		// Copies the given list, so later changes to the caller's list do not show here; a null
		// argument fails inside Lists.newArrayList.
		this.compositeData = Lists.newArrayList(compositeData);
	}
}
