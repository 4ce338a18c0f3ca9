/*
 * Extends TAObjectDTO with a time bucket and a direction string for one flow.
 */
package com.obviro.netflow.api.model;

public class TAFlowDTO extends TAObjectDTO 
{
	/**
	 * A raw long; reads 0 until set.
	 */
	private long timeBucket;
	private String direction;
	
	public void setTimeBucket(long timeBucket) {
		this.timeBucket = timeBucket;
	}
	public long getTimeBucket() {
		return timeBucket;
	}
	
	public void setDirection(String pDirection) {
		this.direction = pDirection;
	}
	
	public String getDirection() {
		return direction;
	}
}
