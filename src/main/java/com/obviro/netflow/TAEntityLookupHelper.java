package com.obviro.netflow;

import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.netflow.business.Column;
import com.obviro.netflow.persistence.TFACache;

import java.util.Map;

/**
 * Looks up exporter entities by what the traffic rows say of them.
 */
public class TAEntityLookupHelper
{
	/**
	 * @return the name of the sub-component at that equipment manager address and interface index
	 * @throws OWBOMAPIException when no exporter has that address and index
	 */
	public static String getSubCompNameFromEqMgrIPAndIfIndex(String pAddress, Integer pIfIndex) throws OWBOMAPIException
	{
		// Loads the exporter cache first if it is still empty; the first sub-component that
		// matches wins, in the map's unspecified order.
		for (Map<Column, Object> _subComp : TFACache.getInstance().getAllExporterSubCompData())
		{
			// ExportInterfaceID is cached as an Integer, so equals matches the Integer index; a
			// null address throws NullPointerException.
			if (pAddress.equals(_subComp.get(Column.ExporterAddr)) && pIfIndex.equals(_subComp.get(Column.ExportInterfaceID)))
			{
				return (String) _subComp.get(Column.ExporterNameSubComp);
			}
		}
		throw new OWBOMAPIException(String.format("No exporter at %s with interface index %d", pAddress, pIfIndex), null);
	}
}
