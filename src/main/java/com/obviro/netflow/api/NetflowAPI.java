package com.obviro.netflow.api;

import com.obviro.netflow.api.model.TAObjectDTO;
import com.obviro.netflow.api.model.TAResultDTO;
import com.obviro.netflow.business.NetFlowSummary;
import com.obviro.netflow.business.TABusinessBase;
import com.obviro.netflow.business.TAContext;
import com.obviro.netflow.business.TAContextController;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The Netflow Analyzer SDK over one query context.
 */
public class NetflowAPI implements INetflowAPI {

	private final TAContext context;

	/**
	 * @param pContext the context whose summary is asked for
	 */
	public NetflowAPI(TAContext pContext) {
		context = pContext;
	}

	/**
	 * @throws RuntimeException with the query failure as its cause
	 */
	@Override
	public TAResultDTO getNetFlowSummary() {
		NetFlowSummary _summary;
		try {
			_summary = new TAContextController(context).getNetFlowSummary();
		} catch (Exception _e) {
			// Wrapped because this method declares no checked exceptions; the query failure stays
			// reachable as the cause.
			throw new RuntimeException("Error getting the NetFlow summary", _e);
		}
		List<TAObjectDTO> _objects = Lists.newArrayList();
		// Objects keep the summary's order, which TAResultDTO promises its callers.
		for (TABusinessBase _object : _summary.getObjects()) {
			_objects.add(_object.toDTO());
		}
		TAResultDTO _result = new TAResultDTO();
		_result.setContext(context.toDTO());
		_result.setObjects(_objects);
		return _result;
	}
}
