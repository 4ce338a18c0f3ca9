package com.obviro.netflow.business;

import com.obviro.common.binder.Factory;
import com.obviro.common.exception.OWRemoteException;
import com.obviro.core.jdbchelper.OWJDBCUtility;
import com.obviro.netflow.forms.TAFormController;
import com.obviro.netflow.persistence.TADAOPortal;
import com.obviro.netflow.persistence.TFACache;
import com.obviro.netflow.search.ISearchBundle;
import com.obviro.netflow.search.ISearchResult;
import com.obviro.netflow.search.InvalidPatternException;
import com.obviro.netflow.search.SearchBundle;
import com.obviro.netflow.search.SearchObjectType;
import com.obviro.netflow.search.SearchPatternUtil;
import com.obviro.netflow.search.SearchResult;
import com.obviro.netflow.search.TASearchRequest;
import com.obviro.netflow.tai.retention.INetFlowRetentionMBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TAContextUtil
{
  private static Logger                 log                           = Logger.getLogger(TAContextUtil.class);

  private static final String SQL_GET_EXPORTER_FOR_ENTITY_OID =
      "Select ow_exporterid from ta_exporter where ow_entityoid = ? ";

  /**
   * Search for a list of objects based on the given request.
   * 
   * @param pRequest The search request.
   * @return The list of search results
   * @exception InvalidPatternException If there is an error in the search
   *            pattern
   * @exception OWRemoteException Underlying exception
   * 
   */
  public static List<ISearchResult> searchObjects(final TASearchRequest pRequest) throws InvalidPatternException,
                                                                                 OWRemoteException
  {
    // The pattern is checked before any query runs, so a bad pattern never reaches the data layer.
    SearchPatternUtil.validateSearchPattern(pRequest.getSearchPattern());

    return TADAOPortal.searchObjects(pRequest);
  }

  /**
   * Search for objects based on the given request and bundle them with the
   * request.
   * 
   * @param pRequest The search request.
   * @return The search bundle holding the request and its results
   * @exception InvalidPatternException if the serach pattern is invalid
   * @exception OWRemoteException If there is an underlying error
   * 
   */
  public static ISearchBundle getSearchBundle(final TASearchRequest pRequest) throws InvalidPatternException,
                                                                            OWRemoteException
  {
    List<ISearchResult> _results = searchObjects(pRequest);

    return new SearchBundle(pRequest, _results);
  }

  /**
   * Update the context with the search result's value for its context key. If
   * the context key already has an associated value, it is updated with the
   * search result's value.
   * 
   * @param pOriginalContext The context to update
   * @param pSearchResult The search result to use to update
   * @return The updated context
   */
  public static TAContext updateContextKey(final TAContext pOriginalContext, final ISearchResult pSearchResult) {
    TABusinessBase _base = getContextValueBase(pSearchResult);
    pOriginalContext.setContextKey(pSearchResult.getResultType().getContextKey(), _base);

    return pOriginalContext;
  }

  /**
   * Builds a business object for the result type and stores the result's display name and value
   * under that type's context key. Only six result types are mapped; any other type throws a
   * RuntimeException.
   */
  private static TABusinessBase getContextValueBase(final ISearchResult pSearchResult) {
    TAContextKey _key = pSearchResult.getResultType().getContextKey();
    TAContextValue _value = new TAContextValue(pSearchResult.getDisplayName(), pSearchResult.getResultValue());
    TABusinessBase _base = null;

    switch(pSearchResult.getResultType()) {
    case EXPORTER_EQ_MGR:
      _base = new ExporterEqMgr();

      break;
    case EXPORTER_SUB_COMP:
      _base = new ExporterSubComp();

      break;    
    case ENDPOINT:
      _base = new Endpoint();

      break;

    case APPLICATION:
      _base = new Application();
      break;

    case AUTONOMOUS_SYSTEM:
      _base = new AutonomousSystem();
      break;

    case PROTOCOL:
      _base = new Protocol();
      break;

    default:
      throw (new RuntimeException(String.format("Unsupported search result type for constructing a new context value base (%s)", pSearchResult.getResultType())));
    }

    // At this point _base is never null, because every unmapped type has already thrown.
    _base.setContextValue(_key, _value);
    _base.setDisplayName(pSearchResult.getDisplayName());

    return _base;
  }

  /**
   * Get the context to use in a summary operation. This context will not
   * carry over any existing context values.
   * 
   * @param pOriginalContext The context to update
   * @param pSearchResult The search result to use to update
   * @param pType The summary type of the new context
   * @return The summary context to use.
   */
  public static TAContext getContextSummary(final TAContext pOriginalContext,
                                            final ISearchResult pSearchResult,
                                            final TASummaryType pType)
  {
    // The caller's context is cloned, so it is left unchanged.
    TAContext _newContext = pOriginalContext.clone();
    _newContext.setSummaryType(pType);
    // Existing keys are dropped, so the summary context carries only the key taken from the search
    // result.
    _newContext.clearContextKeys(false);

    TAContextKey _key = pSearchResult.getResultType().getContextKey();
    TABusinessBase _base = getContextValueBase(pSearchResult);

    _newContext.setContextKey(_key, _base);

    return _newContext;
  }

  /**
   * Get the context for the given search result. The summary type is taken
   * from the search result and the context key represented in the search
   * result is set in the context. For a detail request, that context key is
   * removed first.
   * 
   * @param pOriginalContext The context to update
   * @param pSearchResult The search result to use to update
   * @param pIsDetail Whether this request is from a detail view
   * @return The detail context to use.
   */
  public static TAContext getContext(final TAContext pOriginalContext,
                                     final ISearchResult pSearchResult,
                                     final boolean pIsDetail)
  {
    TAContext _newContext = pOriginalContext.clone();
    TASummaryType _type = pSearchResult.getResultType().getSummaryType();
    TAContextKey _key = pSearchResult.getResultType().getContextKey();
    TABusinessBase _base = getContextValueBase(pSearchResult);

    // In a detail request the old value for this key is removed before the new one is set, so the
    // new value takes its place.
    if(pIsDetail) {
      new TAContextController(_newContext).removeContextKey(_key);
    }

    // The summary type comes from the result type, not from the original context.
    _newContext.setSummaryType(_type);
    _newContext.setContextKey(_key, _base);

    return _newContext;
  }

  /**
   * Manual test entry point: builds the default context and renders its strings, then exits the
   * JVM.
   */
  public static void main(final String[] args) {
    System.out.println("Start test");
    getContextStrings(getDefaultTAContext());
    System.out.println("Done test");
    System.exit(0);
  }

  /**
   * Get all context strings. Includes summary type, limit type, sort
   * criteria, time range, and context keys.
   * 
   * @return Map\<Class, Object\> map of Class -> Object (String or
   *         Map\<TAContextKey, String\>)
   */
  public static Map<Class, Object> getContextStrings(final TAContext pContext) {
    // A LinkedHashMap keeps insertion order, so callers read the title, limit, sort, time range
    // and keys in that order.
    LinkedHashMap<Class, Object> _map = new LinkedHashMap<Class, Object>();
    String _text;
    String _summaryTitleSuffix;
    INetFlowResourceObject _resource;

    // The entries keep the order in which they are put into _map

    TAContextController _controller = new TAContextController(pContext);

    boolean _top = _controller.getLimitType().equals(TALimitType.Top);
    if(_top) {
      _summaryTitleSuffix = ".topX";
    } else {
      _summaryTitleSuffix = ".bottomX";
    }
    
    // Detail views override the top/bottom suffix. Exporter summaries get ".summary" and every
    // other detail view gets ".detail".
    if(_controller.isDetail()) {
      if(_controller.isExporterSummary()) {        
        _summaryTitleSuffix = ".summary";
      }
      else {
        _summaryTitleSuffix = ".detail";
      }
    }

    _resource = _controller.getSummaryType();
    _text = TAResourceBundle.getTAString("title.summary");
    _map.put(TASummaryType.class, _text);

    // The resource key is the summary type's key plus the suffix, for example "Endpoint.topX". The
    // limit fills {0}, so a limit of 5 gives "Top 5 ...".
    _text = TAResourceBundle.getTAString(_resource.getResourceKey() + _summaryTitleSuffix);
    _text = MessageFormat.format(_text, _controller.getLimit());
    _map.put(TALimitType.class, _text);

    _resource = _controller.getSortCriteria();
    _text = _resource.getResourceString();
    _map.put(TASortCriteria.class, _text);

    _text = getStringForDateInTAContext(_controller);
    _map.put(TimeRange.class, _text);

    Map<TAContextKey, TABusinessBase> _keysMap = pContext.getContextKeys();
    /* return a map because the contexts need to be in order */
    Map<TAContextKey, String> _keyStringsMap = new LinkedHashMap<TAContextKey, String>(_keysMap.size());

    for(TAContextKey _key : _keysMap.keySet()) {      
      _text = getHeaderTextForContextKey(_key, _keysMap.get(_key), "stacked"); //$NON-NLS-1$
      _keyStringsMap.put(_key, _text);
    }

    _map.put(TAContextKey.class, _keyStringsMap);

    return _map;
  }
  
  /**
   * Get the header text for a context key.
   * 
   * @param pKey The context key
   * @param pValue The value for the context key (may be null)
   * @param pHeaderType The header type used in the resource key (e.g. stacked)
   * @return The formatted header text, or null for ExporterEqMgr, which has none
   */
  public static String getHeaderTextForContextKey(TAContextKey pKey, TABusinessBase pValue, final String pHeaderType) {
    String _msg = null;
    Object[] _values = null;

    // An empty name stands in for a missing value, so MessageFormat never gets a null argument.
    TAContextValue _contextValue = (pValue != null) ? pValue.getContextValue(pKey) : null;
    String _contextString = (_contextValue != null) ? _contextValue.getName() : ""; // non-null - Can be non-existent after data retention

	String _headerKeyPrefix = String.format("header.%s.key.",pHeaderType); //$NON-NLS-1$
	
	// For ExporterSubComp, a null value means "all exporters"; the pattern then has no
	// placeholders and an empty argument array.
	if(TAContextKey.ExporterSubComp.equals(pKey)) {
	  if(pValue == null) {
	    _msg =  TAResourceBundle.getTAString(_headerKeyPrefix + "node.allexporters", "Traversing all exporters"); //$NON-NLS-1$
	    _values = new String[]{};
	  } else {		  
	    _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "node.exporter", "Traversing through {0}"); //$NON-NLS-1$
	    _values = new String[]{_contextString};
	  }
	
	} else if(TAContextKey.ExporterEqMgr.equals(pKey)) {
      // This key has no header text
      return null;
	} else if(TAContextKey.Application.equals(pKey)) {
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "application", "Via application {0}"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_contextString};
	} else if(TAContextKey.Protocol.equals(pKey)) {
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "protocol", "{0} protocol"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_contextString};
	} else if(TAContextKey.Receiver.equals(pKey)) {
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "receiver", "{0} traffic"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_contextString};
	} else if(TAContextKey.Endpoint.equals(pKey)) {
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "endpoint", "{0} traffic"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_contextString};
	} else if(TAContextKey.AutonomousSystem.equals(pKey)) {
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "autonomoussystem", "{0} traffic"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_contextString};
	} else if(TAContextKey.Sender.equals(pKey)) { 
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "sender", "{0} traffic"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_contextString};
	} else if(TAContextKey.Conversation.equals(pKey)) { 
	  // Special case for conversations: retrieve three TAContextKeys
	  TAContextValue _endpointAValue = pValue.getContextValue(TAContextKey.AEndpoint);
	  TAContextValue _endpointZValue = pValue.getContextValue(TAContextKey.ZEndpoint);
	  TAContextValue _applicationValue = pValue.getContextValue(TAContextKey.Application);
	  
	  String _endpointA = "";
	  String _endpointZ = "";
	  String _application = "";
	  
	  if(_endpointAValue != null) {
	    _endpointA = _endpointAValue.getName();
	  }
	  
	  if(_endpointZValue != null) {
	    _endpointZ = _endpointZValue.getName();
	  }
	  
	  if(_applicationValue != null) {
	    _application = _applicationValue.getName();
	  }
	  _msg = TAResourceBundle.getTAString(_headerKeyPrefix + "conversation", "Between {0} and {1} via application {2}"); //$NON-NLS-1$ //$NON-NLS-2$
	  _values = new String[]{_endpointA, _endpointZ, _application};
	} else {
      // Any key not handled above makes this method throw instead of returning a header.
      throw new RuntimeException(pKey + " not yet supported"); //$NON-NLS-1$
	}

    _msg = MessageFormat.format(_msg, _values);
    
	return _msg;
  }

  /**
   * Formats the time range as absolute dates, "Last N unit" or a named frame. A range of none of
   * these kinds yields "ERROR". Any exception is printed and then rethrown unchecked.
   */
  public static String getStringForDateInTAContext(final TAContextController pController) {
    try {
      final StringBuffer _buff = new StringBuffer();

      TimeRange _tr = pController.getTimeRange();

      if(_tr.isAbsolute()) {
        DateFormat _df = TAFormController.getDateFormatter();
        String _msg = TAResourceBundle.getTAString("title.date.absolute", "{0} - {1}"); //$NON-NLS-1$ //$NON-NLS-2$
        Object[] _strs = {_df.format(_tr.getStartTime()), _df.format(_tr.getEndTime())};
        _buff.append(MessageFormat.format(_msg, _strs));
      } else if(_tr.isRelative()) {
        String _tu = _tr.getRelativeTimeUnit().getResourceString();
        int _i = _tr.getRelativeTimeValue();

        String _msg = TAResourceBundle.getTAString("title.date.relativenamed", "Last {0} {1}"); //$NON-NLS-1$ //$NON-NLS-2$
        String[] _strs = {_i + "", _tu};
        _buff.append(MessageFormat.format(_msg, (Object[])_strs));
      } else if(_tr.isNamedRelative()) {
        String _tf = _tr.getTimeFrame().getResourceString();
        String _msg = TAResourceBundle.getTAString("title.date.named", "{0}"); //$NON-NLS-1$ //$NON-NLS-2$
        _buff.append(MessageFormat.format(_msg, _tf));
      } else {
        _buff.append("ERROR"); //$NON-NLS-1$
      }

      return _buff.toString();
    } catch(Exception _e) {
      _e.printStackTrace();

      throw (new RuntimeException(_e));
    }
  }

  /**
   * Each field can be overridden by a system property. An invalid enum name, a bad number or a
   * lookup failure drops to the fallback block, which builds the whole context again.
   */
  public static TAContext getDefaultTAContext() {
    TAContext _context;

    try {
      // Summary Type
      String _value = System.getProperty("ta.defaulttacontext.summarytype", "ExporterEqMgr"); //$NON-NLS-1$ //$NON-NLS-2$
      _context = new TAContext(TASummaryType.valueOf(_value));
      
      // Context Key
      _value = System.getProperty("ta.defaulttacontext.contextkey", "ExporterEqMgr");  //$NON-NLS-1$//$NON-NLS-2$
      _context.setContextKey(TAContextKey.valueOf(_value),null);
      
      // Time Range
      _value = System.getProperty("ta.defaulttacontext.timerange", "Last30Days"); //$NON-NLS-1$ //$NON-NLS-2$
      TimeRange _tr = new TimeRange(TimeRange.TimeRangeType.NamedRelative);
      _tr.setRange(TimeFrame.valueOf(_value));
      _context.setTimeRange(_tr);

      // Limit
      _value = System.getProperty("ta.defaulttacontext.limit", "5"); //$NON-NLS-1$ //$NON-NLS-2$

      // A non-numeric limit property throws NumberFormatException here, which also triggers the
      // fallback.
      _context.setLimit(Integer.parseInt(_value));

      // Limit Type
      _value = System.getProperty("ta.defaulttacontext.limittype", "Top"); //$NON-NLS-1$ //$NON-NLS-2$
      _context.setLimitType(TALimitType.valueOf(_value));

      // Sort Criteria
      _value = System.getProperty("ta.defaulttacontext.sortcriteria", "Bytes"); //$NON-NLS-1$ //$NON-NLS-2$
      _context.setSortCriteria(TASortCriteria.valueOf(_value));

      // Calculation Type
      INetFlowRetentionMBean retentionMBean = (INetFlowRetentionMBean)Factory.getInstance(INetFlowRetentionMBean.class);
      boolean useEst = retentionMBean.getUseEstimatesForQueries();
      // The retention MBean decides whether queries use estimated or reported values.
      _context.setCalculationType(useEst ? TACalculationType.ESTIMATED : TACalculationType.REPORTED);
    } catch(Exception _e) {
      if(log.isEnabledFor(Level.WARN)) {
        log.warn("Error creating Context from prop file", _e); //$NON-NLS-1$
      }

      // If anything goes wrong, construct with default values to be sure
      _context = new TAContext(TASummaryType.ExporterEqMgr);
      _context.setContextKey(TAContextKey.ExporterSubComp, null);
      _context.setContextKey(TAContextKey.ExporterEqMgr, null);

      TimeRange _tr = new TimeRange(TimeRange.TimeRangeType.NamedRelative);
      _tr.setRange(TimeFrame.Last15Minutes);
      _context.setTimeRange(_tr);
      _context.setLimit(5);
      _context.setLimitType(TALimitType.Top);
      _context.setSortCriteria(TASortCriteria.Bytes);
    }

    return (_context);
  }

  /**
   * Builds a detail context for the first endpoint whose name matches. A remote error is logged
   * and handled the same as no match.
   */
  public static TAContext getEndpointDetailContext(final String pEndpoint) {
    TAContext context = getDefaultTAContext();

    // Look up object by name, use default context to drop down to detail
    TASearchRequest request = new TASearchRequest(SearchObjectType.ENDPOINT, pEndpoint);
    List<ISearchResult> results = null;

    try {
      results = TAContextUtil.searchObjects(request);
    } catch(OWRemoteException _re) {
      TAContextUtil.log.error("Error encountered while looking up object information for endpoint " + //$NON-NLS-1$
          pEndpoint, _re);
    }

    if((results != null) && (results.size() > 0)) {
      context = TAContextUtil.getContext(context, results.get(0), true);
    } else {
      // Endpoint not found: use a made-up search result with the result value -1
      SearchResult result = new SearchResult();
      
      result.setResultType(SearchObjectType.ENDPOINT);
      result.setDisplayName(pEndpoint);
      result.setResultValue("-1"); //$NON-NLS-1$
      
      context = getContext(context, result, true);

      if(TAContextUtil.log.isDebugEnabled()) {
        TAContextUtil.log.debug(String.format("No endpoints found with name '%s'", pEndpoint)); //$NON-NLS-1$
      }
    }

    return (context);
  }
  
  /**
   * The display name comes from the cache. The OID is used as the result value without any check.
   */
  public static TAContext getExporterEqMgrDetailContext(final String exporterEqMgrOID){
    TAContext context = getDefaultTAContext();

    // Build a search result for the given exporter equipment manager
    SearchResult result = new SearchResult();
    
    result.setResultType(SearchObjectType.EXPORTER_EQ_MGR);
    result.setDisplayName(TFACache.getInstance().getExporterEqMgrName(exporterEqMgrOID));
    result.setResultValue(exporterEqMgrOID);
    
    context = getContext(context, result, true);

    return (context);
  }
  
  public static TAContext getExporterSubCompDetailContext(final String exporterSubCompOID){
    TAContext context = getDefaultTAContext();
    // The summary type set here is replaced by the one getContext takes from the result type.
    context.setSummaryType(TASummaryType.ExporterSubComp);

    SearchResult result = new SearchResult();
    
    result.setResultType(SearchObjectType.EXPORTER_SUB_COMP);

    // Look up the exporter ID for the entity OID
    String exporterID = TAContextUtil.getExporterIDFromSubCompOID(exporterSubCompOID);
    if(exporterID != null){
      // The returned data is not used; the call is made only before the name lookup.
      TFACache.getInstance().getExporterSubCompData(exporterID);
      result.setDisplayName(TFACache.getInstance().getExporterSubCompName(exporterID));
      result.setResultValue(exporterID);    
    }
    else{
      // No exporter found: use the result value -1
      exporterID = "-1"; //$NON-NLS-1$
      result.setDisplayName(""); //$NON-NLS-1$
      result.setResultValue(exporterID);
      
    }
    
    context = getContext(context, result, true);

    return (context);
  }
  
  /**
   * Returns the exporter id from the first matching row, or null if there is no row or the query
   * fails. Errors are logged, not thrown.
   */
  public static String getExporterIDFromSubCompOID(final String exporterSubCompOID){

    String retval = null;
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    TFACache.getInstance().ensureExporterFieldsPopulated();

    try{
      connection = OWJDBCUtility.getConnection();
      statement = connection.prepareStatement(SQL_GET_EXPORTER_FOR_ENTITY_OID);
      statement.setString(1, exporterSubCompOID);
      rs = statement.executeQuery();
      
      // Only the first row is read; any further matches are ignored.
      while(rs.next()){
    
        retval = rs.getString(Column.ExporterSubComp.getName());
        
        break;
      }
    }
    catch(Exception e){
      TAContextUtil.log.error("Error querying exporter data", e); //$NON-NLS-1$
    }
    finally{
      // The connection, statement and result set are released on both success and failure.
      OWJDBCUtility.cleanup(connection, statement, rs);
    }

    return retval;
  }
  
}
