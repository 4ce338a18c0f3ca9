package com.obviro.netflow.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a Netflow summary: the context it was asked for and its objects, in the summary's
 * order.
 */
public class TAResultDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private TAContextDTO context;
	/**
	 * Kept as set, not copied; later changes to the caller's list show through.
	 */
	private List<TAObjectDTO> objects;

	public void setContext(TAContextDTO pContext) {
		context = pContext;
	}

	public TAContextDTO getContext() {
		return context;
	}

	public void setObjects(List<TAObjectDTO> pObjects) {
		objects = pObjects;
	}

	public List<TAObjectDTO> getObjects() {
		return objects;
	}
}
