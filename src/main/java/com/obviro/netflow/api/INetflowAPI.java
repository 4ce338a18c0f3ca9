package com.obviro.netflow.api;

import com.obviro.netflow.api.model.TAResultDTO;

/**
 * Top API class for the Netflow Analyzer SDK
 * 
 *
 */
public interface INetflowAPI {

	/**
	 * Gets Netflow summary
	 * @return TAResultDTO
	 */
	TAResultDTO getNetFlowSummary();
}
