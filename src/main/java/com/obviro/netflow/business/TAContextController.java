package com.obviro.netflow.business;

import com.obviro.common.exception.OWRemoteException;
import com.obviro.netflow.persistence.TABusinessObjectGet;
import com.obviro.netflow.persistence.TABusinessObjectGetParamSet;
import com.obviro.netflow.persistence.TADAOPortal;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Drives a drill-down report: holds a TAContext and derives rollup, display columns, available
 * summary types and detail state from its context keys and summary type.
 */
public class TAContextController
{
    private final long intervalThresholdForOneMinuteData;
    private final long intervalThresholdForTenMinuteData;
    private final long intervalThresholdForHourlyData;
    private final long intervalThresholdForDailyData;
    private static final Logger log = Logger.getLogger(TAContextController.class);
    protected TAContext                             context;
    private static final long MILLISECONDS_PER_HOUR = 3600000L;
    private static final long MILLISECONDS_PER_DAY = 86400000L;

    public TAContextController(TAContext pContext)
    {
        this.context = pContext;
        // Thresholds are read once per instance from system properties in milliseconds; a missing
        // or unparsable property falls back to the default shown, e.g. 3600000 ms for one hour.
        this.intervalThresholdForOneMinuteData = Long.getLong("ta.data.defaultIntervalThreshold.OneMinute", MILLISECONDS_PER_HOUR);
        this.intervalThresholdForTenMinuteData = Long.getLong("ta.data.defaultIntervalThreshold.TenMinute", MILLISECONDS_PER_HOUR * 12L);
        this.intervalThresholdForHourlyData = Long.getLong("ta.data.defaultIntervalThreshold.Hourly", MILLISECONDS_PER_DAY * 3L);
        this.intervalThresholdForDailyData = Long.getLong("ta.data.defaultIntervalThreshold.Daily", MILLISECONDS_PER_DAY * 30L);
    }

    public TAContext getContext()
    {
        if (this.context == null)
        {
            this.context = TAContextUtil.getDefaultTAContext();
        }
        return this.context;
    }

    public void setContext(TAContext pContext)
    {
        this.context = pContext;
    }

    public TASummaryType getSummaryType()
    {
        return this.context.getSummaryType();
    }

    public TimeRange getTimeRange()
    {
        return this.context.getTimeRange();
    }

    /**
     * Will return one of the following RollupType values based on the length of the context time range:
     * <=  one minute threshold (default 1 hour)   ->  TARollupType.MINUTE
     * <=  ten minute threshold (default 12 hours) ->  TARollupType.TEN_MINUTE
     * <=  hourly threshold (default 3 days)       ->  TARollupType.HOURLY
     * <=  daily threshold (default 30 days)       ->  TARollupType.DAILY
     * >   daily threshold                         ->  TARollupType.WEEKLY
     */
    public TARollupType getRollupType() throws Exception
    {
        Preconditions.checkState(this.context.getTimeRange() != null, "Time range must be set in context to determine rollup type");

        TARollupType rollupType = null;
        Date startTime = this.context.getTimeRange().getStartTime();
        Date endTime = this.context.getTimeRange().getEndTime();
        // Interval is end minus start in milliseconds, so a range of exactly 3600000 ms still
        // counts as minute data under the default; a reversed range gives a negative interval and
        // also maps to MINUTE.
        long interval = endTime.getTime() - startTime.getTime();

        // Checks run from the smallest threshold up, so the first match wins; if a property sets a
        // smaller threshold above a larger one, the later rollup type can never be chosen.
        if (interval <= this.intervalThresholdForOneMinuteData)
        {
            rollupType = TARollupType.MINUTE;
        }
        else if (interval <= intervalThresholdForTenMinuteData)
        {
            rollupType = TARollupType.TEN_MINUTE;
        }
        else if (interval <= this.intervalThresholdForHourlyData)
        {
            rollupType = TARollupType.HOURLY;
        }
        else if (interval <= this.intervalThresholdForDailyData)
        {
            rollupType = TARollupType.DAILY;
        }
        else if (interval > this.intervalThresholdForDailyData)
        {
            rollupType = TARollupType.WEEKLY;
        }
        return rollupType;
    }

    public TASortCriteria getSortCriteria()
    {
        return this.context.getSortCriteria();
    }

    public TALimitType getLimitType()
    {
        return this.context.getLimitType();
    }

    public int getLimit()
    {
        return this.context.getLimit();
    }

    public TASortCriteria[] getSupportedCriteria()
    {
        return this.context.getSummaryType().getSupportedCriteria();
    }

    /**
     * Returns the TASortCriteria values needed in the table of data that the
     * user wants to display. In most cases, the set will only contain the sort
     * criteria. For autonomous system and endpoint summaries, it will include
     * additional columns associated with the sort criteria. For example, if the
     * user wants to sort by bits per second, this method will return bits per
     * second in, out, and total. If the user wants to sort by packets, this
     * method will return packets in, out, and total.
     *
     * @return The set of columns the user wants to display in the table of data.
     */
    public Set<TASortCriteria> getDisplayColumnCriteria()
    {
        // A TreeSet orders the columns by enum declaration order, not by insertion order.
        Set<TASortCriteria> _columns = new TreeSet<TASortCriteria>();
        // Only autonomous system and endpoint summaries widen the sort criterion into its in, out
        // and total group; a criterion outside the three groups yields an empty set for them.
        if (!this.context.getSummaryType().equals(TASummaryType.AutonomousSystem) && !this.context.getSummaryType().equals(TASummaryType.Endpoint))
        {
            _columns.add(this.context.getSortCriteria());
        }
        else
        {
            switch (this.context.getSortCriteria())
            {
                case BitsPerSecIn:
                case BitsPerSecOut:
                case TotalBitsPerSec:
                    _columns.add(TASortCriteria.BitsPerSecIn);
                    _columns.add(TASortCriteria.BitsPerSecOut);
                    _columns.add(TASortCriteria.TotalBitsPerSec);
                    break;
                case BytesIn:
                case BytesOut:
                case TotalBytes:
                    _columns.add(TASortCriteria.BytesIn);
                    _columns.add(TASortCriteria.BytesOut);
                    _columns.add(TASortCriteria.TotalBytes);
                    break;
                case PacketsIn:
                case PacketsOut:
                case TotalPackets:
                    _columns.add(TASortCriteria.PacketsIn);
                    _columns.add(TASortCriteria.PacketsOut);
                    _columns.add(TASortCriteria.TotalPackets);
                    break;
                default:
                    break;
            }
        }
        return _columns;
    }

    /**
     * Returns the TASummarytype objects that are available at the current stack level
     * @return - a list of availabe objects in the current stack
     */
    public List<TASummaryType> getAvailableSummaryTypes()
    {
        List<TASummaryType> _types = null;

        // Get the last key in the hash map
        TAContextKey _lastKey = this.context.getLastContextKey();
        // With no drill-down yet, every summary type is offered.
        if (_lastKey == null)
        {
            _types = new ArrayList<TASummaryType>();
            for (TASummaryType _taType : TASummaryType.values())
            {
                _types.add(_taType);
            }
        }
        else
        {
            switch (_lastKey)
            {
                case Application:
                    _types = TASummaryType.Application.getFilterableTypes();
                    break;
                case AutonomousSystem:
                    _types = TASummaryType.AutonomousSystem.getFilterableTypes();
                    break;
                case Protocol:
                    _types = TASummaryType.Protocol.getFilterableTypes();
                    break;
                case ExporterSubComp:
                    _types = TASummaryType.ExporterSubComp.getFilterableTypes();
                    break;
                case ExporterEqMgr:
                    _types = TASummaryType.ExporterEqMgr.getFilterableTypes();
                    break;
                case Endpoint:
                    _types = TASummaryType.Endpoint.getFilterableTypes();
                    break;
                case Sender:
                    _types = TASummaryType.Sender.getFilterableTypes();
                    break;
                case Receiver:
                    _types = TASummaryType.Receiver.getFilterableTypes();
                    break;
                case Conversation:
                    _types = TASummaryType.Conversation.getFilterableTypes();
                    break;
                default:
                    // Flow, AEndpoint and ZEndpoint have no case here, so a stack ending in one of
                    // them fails.
                    throw new RuntimeException(String.format("Context key %s not supported", _lastKey));
            }

            if (log.isTraceEnabled())
            {
                for (TASummaryType _type : _types)
                {
                    log.trace("Filterable type: " + _type.toString());
                }
                log.trace("Removing keys already in stack");
            }
            // Remove keys that are already in the stack
            for (TAContextKey _key : this.context.getContextKeys().keySet())
            {
                if (!_key.equals(_lastKey))
                {
                    if (log.isTraceEnabled())
                    {
                        log.trace("Removing key " + _key.toString());
                    }
                    // Relies on each stacked key having a TASummaryType constant of the same name;
                    // a key without one makes valueOf throw IllegalArgumentException.
                    TASummaryType _stackKey = TASummaryType.valueOf(_key.toString());
                    // The list from getFilterableTypes is changed in place here.
                    _types.remove(_stackKey);
                }
            }
        }

        if (log.isTraceEnabled())
        {
            for (TASummaryType _type : _types)
            {
                log.trace("getAvailableSummaryTypes returning type " + _type.toString());
            }
        }

        return _types;
    }

    public void removeContextKey(TAContextKey pKey)
    {
        HashMap<TAContextKey, TABusinessBase> _contextKeys = this.context.getContextKeys();
        // An absent key leaves the stack as is but still switches the summary type below.
        if (_contextKeys.containsKey(pKey))
        {
            Iterator<TAContextKey> _keys = _contextKeys.keySet().iterator();
            boolean _found = false;
            while (_keys.hasNext())
            {
                TAContextKey _tempKey = _keys.next();
                // Entries before pKey are skipped; pKey and every entry after it in iteration
                // order are dropped, trimming the stack back to that level.
                if (!_found)
                {
                    if (pKey.equals(_tempKey))
                    {
                        _found = true;
                    }
                    else
                    {
                        continue;
                    }
                }
                if (log.isTraceEnabled())
                {
                    log.trace("Removing context key " + _tempKey.toString());
                }

                // ExporterEqMgr is kept with a null value rather than removed, so isExporterSet
                // stays true while no specific exporter is chosen.
                if (_tempKey.equals(TAContextKey.ExporterEqMgr))
                {
                    this.context.setContextKey(TAContextKey.ExporterEqMgr, null);
                }
                else
                {
                    _keys.remove();
                }
            }
        }

        // Clone the existing context so any properties may be maintained
        TAContext _newContext = this.context.clone();
        // Needs a TASummaryType constant named like pKey, else valueOf throws.
        TASummaryType _newType = TASummaryType.valueOf(pKey.toString());
        _newContext.setSummaryType(_newType);
        this.context = _newContext;
    }

    /**
     * Routine to wrap the call to TADAOPortal and return a NetFlowSummary
     * @return the summary holding the objects found for the current context
     * @throws OWRemoteException
     */
    public NetFlowSummary getNetFlowSummary() throws OWRemoteException
    {
        NetFlowSummary _objectList = new NetFlowSummary();
        // The limit is saved so it can be restored after the query.
        int _summaryLimit = this.context.getLimit();
        // Don't want a limit if this is a detail report ...
        if (isDetail())
        {
            // Detail reports fetch all rows; a limit of 0 is sent as the limit for them.
            this.context.setLimit(0);
        }

        TABusinessObjectGetParamSet _param = new TABusinessObjectGetParamSet();
        _param.setContext(this.context);
        _param.setType(this.context.getSummaryType().getSummaryClass());
        _param.set_OW_RuleName(TABusinessObjectGet.class.getName());

        try
        {
            TADAOPortal.execute(_param,false);
            _objectList.setObjects(_param.getObjectList());
        }
        finally
        {
            // Set the limit back, also when the query fails
            if (isDetail())
            {
                this.context.setLimit(_summaryLimit);
            }
        }

        if (log.isTraceEnabled())
        {
            log.trace(String.format("Returning NetFlowSummary with %d objects", _objectList.size()));
        }
        return _objectList;
    }

    /**
     * Returns true if the contect key exists, and the new summary type matches that key
     * @return true if this is a detail report
     */
    public boolean isDetail()
    {
        boolean _isDetail = false;

        // Get the last key in the hash map - this key is the guide to what the report should be for
        TAContextKey _lastKey = this.context.getLastContextKey();
        if (_lastKey != null)
        {
            // If the last key exists and the summary report type is the same
            // as the detail one then its a detail report
            TASummaryType _type = TASummaryType.valueOf(_lastKey.toString());
            // Detail means the report is showing the same dimension that was last drilled into,
            // rather than a new dimension filtered by it.
            _isDetail = (this.context.getSummaryType().equals(_type));  // Is the current stack showing the data for this detailed type?
        }

        if (log.isTraceEnabled())
        {
            log.trace("isDetail = " + _isDetail);
        }

        return _isDetail;
    }

    /**
     * updateContext stores the data under the context key of the current summary type
     * and moves the TASummaryType to the first available type
     * @param pData
     */
    public void updateContext(TABusinessBase pData)
    {
        // The sub data gets added to the map
        TASummaryType _currentSummaryType = this.context.getSummaryType();
        switch (_currentSummaryType)
        {
            case Application:
                this.context.setContextKey(TAContextKey.Application, pData);
                break;
            case AutonomousSystem:
                this.context.setContextKey(TAContextKey.AutonomousSystem, pData);
                break;
            case Protocol:
                this.context.setContextKey(TAContextKey.Protocol, pData);
                break;
            case ExporterEqMgr:
                this.context.setContextKey(TAContextKey.ExporterEqMgr, pData);
                break;
            case ExporterSubComp:
                this.context.setContextKey(TAContextKey.ExporterSubComp, pData);
                break;
            case Endpoint:
                this.context.setContextKey(TAContextKey.Endpoint, pData);
                break;
            case Sender:
                this.context.setContextKey(TAContextKey.Sender, pData);
                break;
            case Receiver:
                this.context.setContextKey(TAContextKey.Receiver, pData);
                break;
            case Conversation:
                this.context.setContextKey(TAContextKey.Conversation, pData);
                break;
            default:
                throw new RuntimeException(String.format("Summary type %s does not support drill-down", _currentSummaryType));
        }
        // Picks the first type still offered after the new key is stored; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        TASummaryType _type = this.getAvailableSummaryTypes().get(0);            
        this.context.setSummaryType(_type);
    }

    /**
     * Returns true if the context has a details by element key
     */
    public boolean isExporterSet()
    {
        // Counts an exporter key even when its value is null, so this means an exporter level is
        // present, not that a particular exporter is picked.
        boolean _exporterSet =  this.context.getContextKeys().containsKey(TAContextKey.ExporterEqMgr) || this.context.getContextKeys().containsKey(TAContextKey.ExporterSubComp);

        if (log.isTraceEnabled())
        {
            log.trace("isExporterSet = " + _exporterSet);
        }

        return _exporterSet;
    }

    /**
     * Returns true if the context has a specific exporter details by element key
     */
    public boolean isSpecificExporterSet()
    {
        if (! isExporterSet())
        {
            return false;
        }

        Object idEqMgr = this.context.getContextKeys().get(TAContextKey.ExporterEqMgr);
        Object idSubComp = this.context.getContextKeys().get(TAContextKey.ExporterSubComp);

        // A null value here stands for the all-exporters level kept by removeContextKey.
        if (idEqMgr == null && idSubComp == null)
        {
            return false;
        }

        return true;
    }

    public boolean contextKeyExists(TAContextKey pKey)
    {
        return this.context.getContextKeys().containsKey(pKey);
    }

    public boolean isExporterSummary()
    {
        // Get the last key in the hash map
        TAContextKey _lastKey = this.context.getLastContextKey();
        // True only when listing all exporters: the last key is an exporter key, the summary type
        // matches it, and no specific exporter is stored.
        if (isDetail() && _lastKey != null && (_lastKey.equals(TAContextKey.ExporterEqMgr) || _lastKey.equals(TAContextKey.ExporterSubComp)))
        {
            // It is not a specific equipment manager as well
            TABusinessBase _base = this.context.getContextKeys().get(_lastKey);
            if (_base == null)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isASReport()
    {
        if (this.context.getSummaryType().equals(TASummaryType.AutonomousSystem))
        {
            return true;
        } else {
            return false;
        }
    }

}
