/*
 * Defines the kinds of traffic summary, each tying a TABusinessBase subclass to a resource key,
 * the sort criteria it accepts and the summary types it can be filtered by. The constructor copies
 * the criteria into a list and keeps the filter entries as names. getFilterableTypes resolves
 * those names to constants on each call. Static lookups find a type by its key or by its resolved
 * label.
 */
package com.obviro.netflow.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum TASummaryType implements INetFlowResourceObject {
	/**
	 * Every filter list starts with the type itself. Receiver offers only inbound criteria and
	 * Sender only outbound ones, while AutonomousSystem and Endpoint offer inbound, outbound and
	 * totals.
	 */
	Application(
			Application.class, 
			"Application", new TASortCriteria[] { TASortCriteria.BitsPerSec, TASortCriteria.Bytes, TASortCriteria.Packets },
			new String[] { 
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"Endpoint", 
				"ExporterSubComp", 
				"Protocol", 
				"Receiver", 
				"Sender" 
			}),
	AutonomousSystem(
			AutonomousSystem.class, 
			"AutonomousSystem", new TASortCriteria[] { TASortCriteria.BitsPerSecIn, TASortCriteria.BitsPerSecOut, TASortCriteria.TotalBitsPerSec, TASortCriteria.BytesIn, TASortCriteria.BytesOut, TASortCriteria.TotalBytes, TASortCriteria.PacketsIn, TASortCriteria.PacketsOut, TASortCriteria.TotalPackets },
			new String[] {
				"AutonomousSystem",
				"Application",
				"Conversation",
				"Endpoint",
				"ExporterSubComp",
				"Protocol",
				"Receiver",
				"Sender"
			}),
	Conversation(
			Conversation.class,
			"Conversation", new TASortCriteria[] { TASortCriteria.BitsPerSec, TASortCriteria.Bytes, TASortCriteria.Packets },
			new String[] {
				"Conversation"
			}),
	Endpoint(
			Endpoint.class, 
			"Endpoint", new TASortCriteria[] { TASortCriteria.BitsPerSecIn, TASortCriteria.BitsPerSecOut, TASortCriteria.TotalBitsPerSec, TASortCriteria.BytesIn, TASortCriteria.BytesOut, TASortCriteria.TotalBytes, TASortCriteria.PacketsIn, TASortCriteria.PacketsOut, TASortCriteria.TotalPackets },
			new String[] { 
				"Endpoint", 
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"ExporterSubComp", 
				"Protocol"
			}),
	ExporterSubComp(
			ExporterSubComp.class, 
			"ExporterSubComp", new TASortCriteria[] { TASortCriteria.BitsPerSec, TASortCriteria.Bytes, TASortCriteria.Packets },
			new String[] { 
				"ExporterSubComp",
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"Endpoint", 
				"Protocol", 
				"Receiver", 
				"Sender" 
			}),
	ExporterEqMgr(
			ExporterEqMgr.class, 
			"ExporterEqMgr", new TASortCriteria[] { TASortCriteria.BitsPerSec, TASortCriteria.Bytes, TASortCriteria.Packets },
			new String[] { 
				"ExporterEqMgr",
				"ExporterSubComp", 
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"Endpoint", 
				"Protocol", 
				"Receiver", 
				"Sender" 
			}),			
	Protocol(
			Protocol.class, 
			"Protocol", new TASortCriteria[] { TASortCriteria.BitsPerSec, TASortCriteria.Bytes, TASortCriteria.Packets },
			new String[] { 
				"Protocol", 
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"Endpoint", 
				"ExporterSubComp", 
				"Receiver", 
				"Sender" 
			}),
	/**
	 * Receiver and Sender list each other as filters but list neither Endpoint nor Protocol.
	 */
	Receiver(
			Receiver.class, 
			"Receiver", new TASortCriteria[] { TASortCriteria.BitsPerSecIn, TASortCriteria.BytesIn, TASortCriteria.PacketsIn },
			new String[] { 
				"Receiver", 
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"ExporterSubComp", 
				"Sender" 
			}),
	Sender(
			Sender.class, 
			"Sender", new TASortCriteria[] { TASortCriteria.BitsPerSecOut, TASortCriteria.BytesOut, TASortCriteria.PacketsOut },
			new String[] { 
				"Sender", 
				"Application", 
				"AutonomousSystem", 
				"Conversation", 
				"ExporterSubComp", 
				"Receiver" 
			});
			

	private Class<? extends TABusinessBase> summaryClass;
	private List<TASortCriteria> supportedCriteria;
	/**
	 * The entries are stored as names because later constants are not yet initialized while
	 * earlier ones are being constructed. They become constants only in getFilterableTypes.
	 */
	private List<String> filterableTypes;
	private String resourceKey;

	TASummaryType(Class<? extends TABusinessBase> pType, String pResourceKey, TASortCriteria[] pSupportedCriterias, String[] pFilterableTypes) {
		summaryClass = pType;
		// The criteria are copied into an ArrayList, whereas filterableTypes is a fixed-size view
		// over the passed array.
		supportedCriteria = new ArrayList<TASortCriteria >(Arrays.asList(pSupportedCriterias));
		filterableTypes = Arrays.asList(pFilterableTypes);
		resourceKey = pResourceKey;
	}

	@Override
	public String getResourceString() {	return TAResourceBundle.getTAString(resourceKey); }

	public String getResourceKey() { return resourceKey; }

	/**
	 * Compares against the label from TAResourceBundle, so a match depends on the current bundle
	 * text. Returns null when no label equals the argument.
	 */
	public static TASummaryType getByResourceString(String pString) {
		for (TASummaryType _type : TASummaryType.values())
			if (_type.getResourceString().equals(pString))
				return _type;

		return null;
	}

	public static TASummaryType getByResourceKey(String pString) {
		for (TASummaryType _type : TASummaryType.values())
			if (_type.getResourceKey().equals(pString))
				return _type;

		return null;
	}

	public Class<? extends TABusinessBase> getSummaryClass() { return summaryClass; }

	/**
	 * Returns a new array on each call, so a caller changing it leaves the type's list intact.
	 */
	public TASortCriteria[] getSupportedCriteria() { 
		TASortCriteria[] _criteria = new TASortCriteria[supportedCriteria.size()];

		return supportedCriteria.toArray(_criteria);
	}

	/**
	 * Resolves each stored name with valueOf into a new list in stored order. For example,
	 * Receiver gives Receiver, Application, AutonomousSystem, Conversation, ExporterSubComp,
	 * Sender. A name with no matching constant makes valueOf throw IllegalArgumentException.
	 */
	public List<TASummaryType> getFilterableTypes() {
		List<TASummaryType> _types = new ArrayList<TASummaryType>();

		for (String _type : filterableTypes)
			_types.add(TASummaryType.valueOf(_type));

		return _types;
	}

	/**
	 * Relies on list membership, so a null criterion yields false.
	 */
	public boolean isSupportedCriteria(TASortCriteria pSortCriteria) {
		if (supportedCriteria.contains(pSortCriteria))
			return true;

		return false;
	}
}
