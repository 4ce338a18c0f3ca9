/*
 * Holds the settings of one traffic-analysis query: summary type, sort criteria, limit, time
 * range, optional calculation, direction and data-point types, and an ordered map of context keys
 * to business objects. The setters keep the sort criteria consistent with the summary type, and
 * the map's first entry must be an exporter key. toXML flattens the state into a ContextNP, and
 * fromXML rebuilds a context from that XML; both convert the key map through the nested
 * TASerializationHelper. toDTO builds the API form, expanding composite context data one level.
 */
package com.obviro.netflow.business;

import com.obviro.netflow.api.model.TACompositeDataDTO;
import com.obviro.netflow.api.model.TAContextDTO;
import com.obviro.netflow.api.model.TAContextDataDTO;
import com.obviro.runtime.OWBaseHashtable;
import com.obviro.runtime.OWSoapFactory;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TAContext implements Serializable
{
	/**
	 * Every trace message below is built only inside an isTraceEnabled check, so the string
	 * building costs nothing when tracing is off.
	 */
	private static final Logger log = Logger.getLogger(TAContext.class);
	/**
	 * A LinkedHashMap keeps insertion order, which getLastContextKey and deflateKeys depend on;
	 * putting a key that is already present replaces its value but keeps its original position.
	 */
	private LinkedHashMap<TAContextKey, TABusinessBase> contextKeys;
	/**
	 * These three defaults apply to a context built with the no-argument constructor; the
	 * summary-type constructor replaces the sort criteria.
	 */
	private TALimitType limitType = TALimitType.None;
	private TASortCriteria sortCriteria = TASortCriteria.BytesIn;
	private int limit = 0;
	/**
	 * Null until setTimeRange is called; getStartTime, getEndTime and toXML read through it, so it
	 * must be set before they are used.
	 */
	private TimeRange timeRange;
	/**
	 * Stays null with the no-argument constructor, and while it is null setSortCriteria accepts
	 * any criteria without checking.
	 */
	private TASummaryType summaryType;
	private boolean dataPointsEnabled;
	private TARollupType dataPointType;
 	/**
 	 * These three stay null unless set, and toXML writes each one only when it is non-null.
 	 */
 	private TACalculationType calculationType;
 	private TADirection direction;
	
	public TAContext()
	{
		contextKeys = new LinkedHashMap<TAContextKey, TABusinessBase>();
	}
	
	public TAContext(TASummaryType pSummaryType)
	{
		this();
		this.summaryType = pSummaryType;
		// The default sort criteria becomes the first one the summary type supports; that array
		// must be non-empty or this line throws.
		this.sortCriteria = this.summaryType.getSupportedCriteria()[0];
	}
	
	public int getLimit()
	{
		if (log.isTraceEnabled())
			log.trace("getLimit returning " + this.limit);
		return this.limit;
	}
	
	public void setLimit(int pLimit)
	{
		if (log.isTraceEnabled())
			log.trace("Setting limit = " + pLimit);
		this.limit = pLimit;
	}
	
	public TALimitType getLimitType()
	{
		if (log.isTraceEnabled())
			log.trace("getLimitType returning " + this.limitType.toString());
		return this.limitType;
	}
	
	public void setLimitType(TALimitType pLimitType)
	{
		if (log.isTraceEnabled())
			log.trace("Setting limitType = " + pLimitType.toString());
		this.limitType = pLimitType;
	}
	
	public Date getStartTime() throws Exception
	{
		// Reads through the current range, so setTimeRange must have been called first.
		Date _startTime = this.timeRange.getStartTime();
		if (log.isTraceEnabled())
			log.trace("Start time = " + _startTime.toString());
		return _startTime;
	}
	
	public Date getEndTime() throws Exception
	{
		Date _endTime = this.timeRange.getEndTime();
		if (log.isTraceEnabled())
			log.trace("End time = " + _endTime.toString());
		return _endTime;
	}
	
	public TimeRange getTimeRange()
	{
		if (log.isTraceEnabled())
			log.trace("timeRange = " + this.timeRange.toString());
		return this.timeRange;
	}
	
	public void setTimeRange(TimeRange pTimeRange)
	{
		if (log.isTraceEnabled())
			log.trace("Setting timeRange = " + pTimeRange.toString());
		this.timeRange = pTimeRange;
	}
	
	public boolean getDataPointsEnabled()
	{
		return this.dataPointsEnabled;
	}

	public void setDataPointsEnabled(boolean pDataPointsEnabled)
	{
		this.dataPointsEnabled = pDataPointsEnabled;
	}
	
	public TASortCriteria getSortCriteria()
	{
		if (log.isTraceEnabled())
			log.trace("sortCriteria = " + this.sortCriteria.toString());
		return this.sortCriteria;
	}
	
	public void setSortCriteria(TASortCriteria pSortCriteria) throws RuntimeException
	{
		// Validation happens only once a summary type is known; an unsupported criteria throws
		// before assignment, so the previous criteria stays in place.
		if (this.summaryType != null)
		{
			if (!this.summaryType.isSupportedCriteria(pSortCriteria))
			{
				throw new RuntimeException(String.format("The %s sort criteria is not valid for summary type '%s'", pSortCriteria, this.summaryType));
			}
		}
			
		if (log.isTraceEnabled())
			log.trace("Setting sortCriteria = " + pSortCriteria.toString());
				
		this.sortCriteria = pSortCriteria;
	}
	
	public TACalculationType getCalculationType()
	{
		if (log.isTraceEnabled())
			log.trace("calculationType = " + this.calculationType.toString());
		return this.calculationType;
	}
	
	public void setCalculationType(TACalculationType pCalculationType) throws RuntimeException
	{
		if (log.isTraceEnabled())
			log.trace("Setting calculation type = " + pCalculationType.toString());
				
		this.calculationType = pCalculationType;
	}
	
	/**
	 * @return the direction
	 */
	public TADirection getDirection() {
		if (log.isTraceEnabled())
			log.trace("direction = " + this.direction.toString());
		return this.direction;
	}
	
	
	/**
	 * @param pDirection the direction to set
	 */
	public void setDirection(TADirection pDirection) throws RuntimeException {
		if (log.isTraceEnabled())
			log.trace("Setting direction = " + pDirection.toString());
		this.direction = pDirection;
	}

	
	public TARollupType getDataPointType()
	{
		if (log.isTraceEnabled())
			log.trace("dataPointType = " + this.dataPointType.toString());
		return this.dataPointType;
	}
	
	public void setDataPointType(TARollupType pDataType) throws RuntimeException
	{
		if (log.isTraceEnabled())
			log.trace("Setting data point type = " + pDataType.toString());
				
		this.dataPointType = pDataType;
	}

	
	public TASummaryType getSummaryType()
	{
		if (log.isTraceEnabled())
			log.trace("summaryType = " + this.summaryType.toString());
		return this.summaryType;
	}
	
	public void setSummaryType(TASummaryType pType)
	{
		if (log.isTraceEnabled())
			log.trace("Setting summaryType = " + pType.toString());
		this.summaryType = pType;
		
		// The list is used only for contains and get(0): the current criteria is kept if the new
		// type supports it, otherwise it falls back to the first supported one, for example
		// BytesIn becomes element 0 when the new type's list lacks BytesIn.
		List<TASortCriteria> supportedCriteria = Arrays.asList(this.summaryType.getSupportedCriteria());
		if (! supportedCriteria.contains(this.sortCriteria))
		{
			//Reset the criteria to the summary's default criteria, if currently selected criteria is not supported in the summary
			this.sortCriteria = supportedCriteria.get(0);
		}
		
	}
	
	public TABusinessBase getContextKey(TAContextKey pKey)
	{
		TABusinessBase _contextValue = null;
		// Returns null both when the key is absent and when it is mapped to null, so callers
		// cannot tell these cases apart.
		if (this.contextKeys.containsKey(pKey))
		{
			_contextValue = this.contextKeys.get(pKey);
		}
		
		if (log.isTraceEnabled())
			log.trace(String.format("getContextKey(%s) = %s", pKey.toString(), _contextValue));
		
		return _contextValue;
	}
	
	public void setContextKey(TAContextKey pKey, TABusinessBase pValue)
	{
		// Only an empty map is checked: the first key must be ExporterSubComp or ExporterEqMgr,
		// and any key may follow once one entry exists.
		if (this.contextKeys.size() == 0 
				&& (! TAContextKey.ExporterSubComp.equals(pKey))
				&& (! TAContextKey.ExporterEqMgr.equals(pKey)))
		{
			throw new RuntimeException("Node type key must be first added key!");
		}
		
		if (log.isTraceEnabled())
			log.trace(String.format("setContextKey setting %s = %s", pKey.toString(), pValue));
		
		this.contextKeys.put(pKey, pValue);
	}
	
	/**
	 * Replaces every entry without the first-key check; the order kept is the iteration order of
	 * the map passed in, so pass a LinkedHashMap to preserve order.
	 */
	public void setContextKeys(Map<TAContextKey, TABusinessBase> pKeys)
	{
		this.contextKeys.clear();
		
		this.contextKeys.putAll(pKeys);
	}

	/**
	 * Returns the internal map itself, typed as HashMap, so changes made by the caller alter this
	 * context.
	 */
	public HashMap<TAContextKey, TABusinessBase> getContextKeys()
	{
		return this.contextKeys;
	}
	
	public void removeContextKey(TAContextKey pKey)
	{
		if (this.contextKeys.containsKey(pKey))
		{
			this.contextKeys.remove(pKey);
		}
	}

	/**
	 * The ExporterEqMgr value is read before clearing so it can be put back.
	 */
	public void clearContextKeys(boolean pClearExporter)
	{
		TABusinessBase _exporterValue = this.contextKeys.get(TAContextKey.ExporterEqMgr);
		this.contextKeys.clear();
		if (! pClearExporter)
		{
			// Keeping the exporter restores only ExporterEqMgr, with null if it was absent; any
			// ExporterSubComp entry is dropped.
			this.setContextKey(TAContextKey.ExporterEqMgr, _exporterValue);
		}
		else
		{
			// Clearing everything still puts both exporter keys back with null values,
			// ExporterSubComp first, so the first-key rule holds for later setContextKey calls.
			this.setContextKey(TAContextKey.ExporterSubComp, null);
			this.setContextKey(TAContextKey.ExporterEqMgr, null);
		}
	}
	
	public TAContextKey getLastContextKey()
	{
		// Copies the keys into a list to reach the most recently inserted one; an empty map
		// returns null.
		List<TAContextKey> _keys = new ArrayList<TAContextKey>(this.contextKeys.keySet());
		
		if ((_keys == null) || (_keys.size() == 0))
			return null;
		else
		{
			TAContextKey _lastKey = _keys.get(_keys.size()-1);
			if (log.isTraceEnabled())
				log.trace("lastContextKey = " + _lastKey.toString());
			return _lastKey;
		}
	}
	
	/**
	 *<p/>
	 * Clone the current TAContext and return new one (but shallow clone TimeRange and BizObjects in Context!!!)
	 * @return new TAContext instance
	 */
	@Override
	public TAContext clone()
	{
		// The summary type is copied after the sort criteria, so setSortCriteria accepts the
		// original's criteria without checking.
		TAContext _clone = new TAContext();
		// The clone shares this TimeRange instance rather than copying it.
		_clone.setTimeRange(this.getTimeRange());
		_clone.setSortCriteria(this.getSortCriteria());
		_clone.setLimitType(this.getLimitType());
		_clone.setLimit(this.getLimit());
		_clone.calculationType = this.calculationType;
		_clone.direction = this.direction;
		_clone.dataPointType = this.dataPointType;
		_clone.summaryType = this.summaryType;
		_clone.setDataPointsEnabled(this.getDataPointsEnabled());
		// putAll gives the clone its own map in the same order, so adding or removing keys on one
		// context does not affect the other, though the TABusinessBase values are shared.
		_clone.setContextKeys(this.getContextKeys());
		return _clone;
	}
	
	/**
	 * Returns XML-serialized TAContext object (as simple NP)
	 * <p>
	 * (context summary type, timerange, limit, sort criteria, context keys)
	 */
	public String toXML() throws Exception
	{
		ContextNP _np = new ContextNP();
		
		TASummaryType _type = this.getSummaryType();
		// The summary type is written with toString and fromXML reads it back with valueOf, so the
		// round trip relies on toString returning the constant name; the same holds for the sort
		// criteria written below.
		_np.setSummaryType(_type.toString());
		
		TimeRange range = this.getTimeRange();
		// Exactly one of these branches writes the range fields, and the type string written here
		// selects the matching branch in fromXML.
		if (range.isAbsolute())
		{
			_np.setTimeRangeType(TimeRange.TimeRangeType.Absolute.toString());
			_np.setAbsoluteStartTime(range.getStartTime());
			_np.setAbsoluteEndTime(range.getEndTime());
		}
		else if (range.isRelative())
		{
			_np.setTimeRangeType(TimeRange.TimeRangeType.Relative.toString());
			_np.setRelativeTimeValue(range.getRelativeTimeValue());
			_np.setRelativeTimeUnit(range.getRelativeTimeUnit().toString());
		} else if (range.isNamedRelative()){
			_np.setTimeRangeType(TimeRange.TimeRangeType.NamedRelative.toString());
			TimeFrame _timeFrame = range.getTimeFrame();
			// The frame is stored by its resource key and fromXML reads it back with
			// TimeFrame.valueOf, so that key must equal an enum constant name.
			_np.setRelativeTimeFrameName(_timeFrame.getResourceKey());
		}
		
		TALimitType _limitType = this.getLimitType();
		// Likewise read back with TALimitType.valueOf, so the limit type's resource key must equal
		// its constant name.
		_np.setLimitTypeResourceKey(_limitType.getResourceKey());
		_np.setLimit(this.getLimit());
		// calculationType, direction and dataPointType are written only when set, as fromXML
		// reads each only when present.
		if (this.calculationType != null)
			_np.setCalculationType(this.calculationType.value());
		if (this.direction != null)
			_np.setDirection(this.direction.value());
		if (this.dataPointType != null)
			_np.setDataPointType(this.dataPointType.value());
		
		TASortCriteria _sortCriteria = this.getSortCriteria();
		_np.setSortCriteria(_sortCriteria.toString());
		
		//Deflate BizObjectBase list
		_np.setContextKeys(TASerializationHelper.deflateKeys(this.getContextKeys()));
		
		//Do XML conversion
		return _np.toXML();
	}
	
	/*
	 * Returns new TAContext instance from input XML
	 * 
	 * Exceptions are logged rather than thrown.  If the XML cannot be converted at all, null is returned;
	 *   if an error occurs later during parsing, the TAContext object is returned with its internal
	 *   state only partly set.
	 */
	public static TAContext fromXML(String pXML)
	{
		TAContext _context = null;
		
		try
		{
			if (log.isTraceEnabled())
				log.trace("fromXML: Getting Context from XML");
			
			//Convert to SimpleNP
			ContextNP _contextNP = (ContextNP)OWSoapFactory.getObjectFromXML(pXML);
			
			//Get summary type
			TASummaryType _summaryType = TASummaryType.valueOf(_contextNP.getSummaryType());
			if (log.isTraceEnabled())
				log.trace("fromXML: Summary type = " + _summaryType.toString());
			
			// Building with the summary type sets its default sort criteria and turns on the
			// support check that the setSortCriteria call below goes through.
			_context = new TAContext(_summaryType);
			
			//StartTime and EndTime
			TimeRange _range = new TimeRange();
	
			// A missing or unknown range type makes valueOf throw; the exception is caught below
			// and the context is returned without a time range.
			TimeRange.TimeRangeType _type = TimeRange.TimeRangeType.valueOf(_contextNP.getTimeRangeType());
			if (log.isTraceEnabled())
				log.trace("fromXML: TimeRangeType = " + _type.toString());
	
			if (_type.equals(TimeRange.TimeRangeType.Absolute))
			{
			if (log.isTraceEnabled())
				log.trace(String.format("fromXML: AbsoluteStartTime = %s, AbsoluteEndTime = %s", _contextNP.getAbsoluteStartTime().toString(), _contextNP.getAbsoluteEndTime().toString()));
					
				_range.setRange(_contextNP.getAbsoluteStartTime(), _contextNP.getAbsoluteEndTime());
			}
			else if (_type.equals(TimeRange.TimeRangeType.Relative))
			{
				TimeUnit _timeUnit = TimeUnit.valueOf(_contextNP.getRelativeTimeUnit());
				if (log.isTraceEnabled())
					log.trace(String.format("fromXML: RelativeTimeValue = %d, TimeUnit = %s", _contextNP.getRelativeTimeValue(), _timeUnit.toString()));
		
				_range.setRange(_contextNP.getRelativeTimeValue(), _timeUnit);
			} else if (_type.equals(TimeRange.TimeRangeType.NamedRelative)) {
				TimeFrame _frame = TimeFrame.valueOf(_contextNP.getRelativeTimeFrameName()); 
				if (log.isTraceEnabled())
					log.trace(String.format("fromXML: RelativeTimeFrameName = %s", _contextNP.getRelativeTimeFrameName()));

				_range.setRange(_frame);
			}
			_context.setTimeRange(_range);
			
			//Limit and limit type
			_context.setLimitType(TALimitType.valueOf(_contextNP.getLimitTypeResourceKey()));
			_context.setLimit(_contextNP.getLimit());
			if (log.isTraceEnabled())
				log.trace(String.format("fromXML: Limit = %s %d", _context.getLimitType().toString(), _context.getLimit()));
	
			//Deserialize BizObjectBase list
			Map<TAContextKey, TABusinessBase> _keys = TASerializationHelper.inflateKeys(_contextNP.getContextKeys());
			// The inflated map always starts with the two exporter keys, so the replaced key set
			// satisfies the first-key rule.
			_context.setContextKeys(_keys);
			
			//Sort criteria
			TASortCriteria _sortCriteria = TASortCriteria.valueOf(_contextNP.getSortCriteria());
			if (log.isTraceEnabled())
				log.trace(String.format("fromXML: SortCriteria = %s", _sortCriteria.toString()));
	
			// If the stored criteria is not supported by the summary type this throws, and the
			// calculation type, direction and data-point type below are left unset.
			_context.setSortCriteria(_sortCriteria);
			
			// Each optional value is decoded only when present, matching toXML, which omits null
			// ones.
			if (_contextNP.getCalculationType() != null)
				_context.setCalculationType(TACalculationType.decode(_contextNP.getCalculationType()));
			
			//Direction
			if (_contextNP.getDirection() != null)
				_context.setDirection(TADirection.decode(_contextNP.getDirection()));
			
			//DataPoint Type
			if (_contextNP.getDataPointType() != null)
				_context.setDataPointType(TARollupType.decode(_contextNP.getDataPointType()));
		}
		catch (Exception _e)
		{
			// A failure before the context is built leaves _context null; a later failure returns
			// a partly filled object.
			log.error("Exception getting context from xml", _e);
		}
		
		return _context;

	}

	/**
	 * Collection of context serialization methods, used by fromXML and toXML
	 *
	 */
	protected static class TASerializationHelper
	{
		/**
		 * Entries are keyed by position as "0", "1", "2" in map order; the key itself is not
		 * written, because each ContextData carries its own key name, which inflateKeys reads
		 * back. For {ExporterSubComp=null, ExporterEqMgr=e} the result is {"0": null, "1":
		 * e.getContextData()}.
		 */
		protected static OWBaseHashtable deflateKeys(Map<TAContextKey, TABusinessBase> pKeys)
		{
			//Serialized BizObjectBase list, keyed by insertion ordinal
			OWBaseHashtable _keys = new OWBaseHashtable(ContextData.class);
			int _ordinal = 0;
			
			//Iterate over our list of BizObjectBases and convert for serialization
			for (Map.Entry<TAContextKey, TABusinessBase> _entry : pKeys.entrySet())
			{
				TAContextKey _key = _entry.getKey();
				TABusinessBase _base = _entry.getValue();
				
				if (log.isTraceEnabled())
					log.trace(String.format("deflateKeys: Deflating key %s with value %s", _key.toString(), _base));
				
				if (_base != null)
					_keys.put(String.valueOf(_ordinal), _base.getContextData());
				else
					_keys.put(String.valueOf(_ordinal), null);
				
				_ordinal++;
			}
			return _keys;
		}
		
		/**
		 * Both exporter keys are seeded with null first so they occupy the first two positions; a
		 * serialized entry for either key later replaces the value without moving it. Null entries
		 * are skipped, so a key saved with a null value comes back only if it is one of these two.
		 * For {"0": null, "1": EqMgr data, "2": X data} the result is ExporterSubComp=null,
		 * ExporterEqMgr=data, X=data.
		 */
		protected static Map<TAContextKey, TABusinessBase> inflateKeys(OWBaseHashtable pKeys)
		{
			//Deserialize BizObjectBase list
			LinkedHashMap<TAContextKey, TABusinessBase> _inflatedKeys = new LinkedHashMap<TAContextKey, TABusinessBase>();
			
			//Iterate and convert from serialized format to TAContextKeys and BizObjectBases
			_inflatedKeys.put(TAContextKey.ExporterSubComp, null);
			_inflatedKeys.put(TAContextKey.ExporterEqMgr, null);
			// The positions are sorted as numbers, so "10" comes after "2".
			List<String> _keys = new ArrayList<String>(pKeys.keySet());
			// Integer.valueOf throws NumberFormatException on a non-numeric position, and the
			// exception propagates to fromXML's catch.
			Collections.sort(_keys, Comparator.comparing(Integer::valueOf));
			
			for (String _key : _keys)
			{
				ContextData _data = (ContextData)pKeys.get(_key);
				
				if (_data != null)
				{
					if (log.isTraceEnabled())
						log.trace(String.format("inflateKeys: Getting key %s with value %s", _data.getContextKey(), _data.getContextValue()));
					
					// The key name stored inside the data picks the TAContextKey, and
					// TABusinessBase.fromContextData rebuilds the value from the same data.
					_inflatedKeys.put(TAContextKey.valueOf(_data.getContextKey()), TABusinessBase.fromContextData(_data));
				}
			}
			
			return _inflatedKeys;
		}
	}
	
	public TAContextDTO toDTO()
	{
		TAContextDTO dto = new TAContextDTO();
		// The limit type and sort criteria are passed as enum names; the other fields are passed
		// as the objects themselves, so the DTO shares the TimeRange instance.
		dto.setLimitType(limitType.name());
		dto.setSortCriteria(sortCriteria.name());
		dto.setLimit(limit);
		dto.setTimeRange(timeRange);
		dto.setSummaryType(summaryType);
		dto.setShowPoints(dataPointsEnabled);
		dto.setCalculationType(calculationType);
		dto.setDirection(direction);
		dto.setDataPointType(dataPointType);
		
		List<TAContextDataDTO> contextDataList = Lists.newArrayList();
		// One DTO is built per map entry, in insertion order.
		for(java.util.Map.Entry<TAContextKey, TABusinessBase> entry : contextKeys.entrySet()) {
			TABusinessBase base = entry.getValue();
			TAContextDataDTO contextDataDTO = null;
			if(base != null) {
				ContextData contextData = base.getContextData();
				// Composite data gets the composite DTO subclass so that its nested entries can be
				// attached below.
				contextDataDTO = (contextData instanceof CompositeData)?new TACompositeDataDTO():new TAContextDataDTO();
				contextDataDTO.setClassName(contextData.getClassName());
				contextDataDTO.setContextKey(contextData.getContextKey());
				contextDataDTO.setContextValue(contextData.getContextValue());
				if(contextData instanceof CompositeData) {
					List<TAContextDataDTO> compositeDTO = Lists.newArrayList();
					HashMap<String, ContextData> map = ((CompositeData) contextData).getCompositeData().getHashMap();
					// A null nested map leaves the composite list unset on the DTO.
					if(map != null) {
						// Nested entries are flattened one level into plain DTOs, in the HashMap's
						// iteration order, which is unspecified.
						for(ContextData data : map.values()) {
							TAContextDataDTO dataDTO = new TAContextDataDTO();
							dataDTO.setClassName(data.getClassName());
							dataDTO.setContextKey(data.getContextKey());
							dataDTO.setContextValue(data.getContextValue());
							compositeDTO.add(dataDTO);
						}
						((TACompositeDataDTO)contextDataDTO).setCompositeData(compositeDTO);
					}
				}
			} else {
				// A null value still yields a DTO that carries only the key name, so the list has
				// one entry per key.
				contextDataDTO = new TAContextDataDTO();
				contextDataDTO.setContextKey(entry.getKey().name());
			}
			if(contextDataDTO != null) {
				contextDataList.add(contextDataDTO);
			}
		}
		dto.setContextData(contextDataList);

		return dto;
	}
}
