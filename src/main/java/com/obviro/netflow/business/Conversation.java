/*
 * Models traffic between two endpoints under one application, built from query rows by an inner
 * mapper installed in the constructor. Each row mapped gives a new Conversation whose exporter,
 * conversation, A endpoint, Z endpoint and application context values go into the keyed store
 * inherited from the base class. A row that has a Direction column also gives one Flow attached to
 * that conversation, and a row with both a time bucket and a data point adds one time-series
 * point. getContextData packs the conversation value with A, Z and application children into a
 * CompositeData, and loadContextData unpacks such a composite back into the keyed store, so the
 * two form a round trip.
 */
package com.obviro.netflow.business;

import com.rendion.ajl.HashObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Conversation extends TABusinessBase {
	private String aEndpointAddr = null;
	private String zEndpointAddr = null;

	/**
	 * Filled only through addFlow; the mapper adds at most one flow per row, and getFlows hands
	 * back this same list.
	 */
	private List<Flow> flows;

	public Conversation() {
		flows = new ArrayList<Flow>();
		// The mapper is an inner-class instance tied to this object, but mapRow builds and returns
		// a new Conversation for each row instead of filling this one.
		setResultMapper(new ConversationResultMapper());
	}

	public String getAEndpointAddr() {
		return aEndpointAddr;
	}

	public void setAEndpointAddr(String aEndpointAddr) {
		this.aEndpointAddr = aEndpointAddr;
	}

	public String getZEndpointAddr() {
		return zEndpointAddr;
	}

	public void setZEndpointAddr(String zEndpointAddr) {
		this.zEndpointAddr = zEndpointAddr;
	}

	private class ConversationResultMapper extends TABusinessResultMapper {
		@Override
		public Object mapRow(HashObject pRow) throws Exception {
			// // Every row is a Conversation instance
			Conversation _conversation = new Conversation();

			// // Sub-component: Exporter
			getExporterNameAndSetContextValue(pRow, _conversation,
					TAContextKey.ExporterSubComp, Column.Exporter);

			// // Main component: Conversation
			String _conversationName = pRow.get(Column.DisplayName.getName());
			// The display name becomes the name half of the conversation context value and
			// ConversationKey the value half.
			String _conversationKey = pRow.get(Column.ConversationKey.getName());
			TAContextValue _conversationValue = new TAContextValue(
					_conversationName, _conversationKey);
			_conversation.setContextValue(TAContextKey.Conversation,
					_conversationValue);

			_conversation.setDisplayName(_conversationName);

			// // Part component A: Aendpoint
			String _aEndpointName = pRow.get(Column.AEndpoint.getName());
			// The address goes into a plain field, not into the context value, so getContextData
			// does not carry it.
			String _aEndpointAddr = pRow.get(Column.AEndpointAddr.getName());
			String _aEndpointId = pRow.get(Column.AEndpointID.getName());
			TAContextValue _aEndpointValue = new TAContextValue(_aEndpointName,
					_aEndpointId);
			_conversation.setContextValue(TAContextKey.AEndpoint,
					_aEndpointValue);

			_conversation.setAEndpointAddr(_aEndpointAddr);

			// // Part component Z: Zendpoint
			String _zEndpointName = pRow.get(Column.ZEndpoint.getName());
			String _zEndpointAddr = pRow.get(Column.ZEndpointAddr.getName());
			String _zEndpointId = pRow.get(Column.ZEndpointID.getName());
			TAContextValue _zEndpointValue = new TAContextValue(_zEndpointName,
					_zEndpointId);
			_conversation.setContextValue(TAContextKey.ZEndpoint,
					_zEndpointValue);

			_conversation.setZEndpointAddr(_zEndpointAddr);

			// // Part component Application
			String _applicationName = pRow.get(Column.Application.getName());
			String _applicationId = pRow.get(Column.ApplicationID.getName());
			TAContextValue _applicationValue = new TAContextValue(
					_applicationName, _applicationId);
			_conversation.setContextValue(TAContextKey.Application,
					_applicationValue);

			// Joins the A, Z and application names; names "a", "z" and "web" give "a_z_web", and a
			// missing name is formatted as "null".
			_conversation.setUniqueId(String.format("%s_%s_%s",
					_aEndpointName, _zEndpointName, _applicationName));
			// // Totals
			_conversation.setTotal(TASortCriteria.BitsPerSec,
					Double.parseDouble(pRow.get(Column.BitsPerSec.getName())));
			// A missing column makes Long.parseLong throw NumberFormatException
			// (Double.parseDouble throws NullPointerException), which leaves mapRow through its
			// throws clause.
			_conversation.setTotal(TASortCriteria.Bytes,
					Long.parseLong(pRow.get(Column.Bytes.getName())));
			_conversation.setTotal(TASortCriteria.Packets,
					Long.parseLong(pRow.get(Column.Packets.getName())));

			// // This is a flow record
			if (pRow.get(Column.Direction.getName()) != null) {
				// The flow reuses the same A, Z and application value objects held by the
				// conversation rather than new ones.
				Flow _flow = new Flow();

				// // Sub-component: Exporter
				getExporterNameAndSetContextValue(pRow, _flow,
						TAContextKey.ExporterSubComp, Column.Exporter);

				// // Main component: Flow
				String _flowName = pRow.get(Column.DisplayName.getName());
				// No flow key column is read, so the flow's context value carries the fixed string
				// "-1" as its value half.
				TAContextValue _flowValue = new TAContextValue(_flowName, "-1");
				_flow.setContextValue(TAContextKey.Flow, _flowValue);

				_flow.setDisplayName(_flowName);

				// // Part component A: Aendpoint
				_flow.setContextValue(TAContextKey.AEndpoint, _aEndpointValue);

				// // Part component Z: Zendpoint
				_flow.setContextValue(TAContextKey.ZEndpoint, _zEndpointValue);

				// // Part component Application
				_flow.setContextValue(TAContextKey.Application,
						_applicationValue);

				// // TimeBucket
				_flow.setTimebucket(Long.parseLong(pRow.get(Column.TimeBucket
						.getName())));

				// // Direction
				_flow.setDirection(pRow.get(Column.Direction.getName()));

				// The time bucket comes before the display name; bucket 1200 and name "x" give
				// "1200_x".
				_flow.setUniqueId(String.format("%s_%s", _flow.getTimebucket()
						.toString(), _flowName));

				// // Totals
				_flow.setTotal(TASortCriteria.BitsPerSec,
						Double.parseDouble(pRow
								.get(Column.BitsPerSec.getName())));
				_flow.setTotal(TASortCriteria.Bytes, Long.parseLong(pRow
						.get(Column.Bytes.getName())));
				_flow.setTotal(TASortCriteria.Packets, Long.parseLong(pRow
						.get(Column.Packets.getName())));

				// // Add a flow row
				_conversation.addFlow(_flow);
			}

			// // Add the time series data point, if the row has one
			Object _timeObj = pRow.get(Column.TimeBucket.getName());
			// The bucket is parsed as milliseconds since the epoch; a point is added only when
			// both columns are present.
			Object _dataObj = pRow.get(Column.DataPoint.getName());
			if (_timeObj != null && _dataObj != null) {
				Date _timebucket = new Date(Long.parseLong(_timeObj.toString()));
				double _datapoint = Double.parseDouble(_dataObj.toString());
				_conversation.addDataPoint(_timebucket, _datapoint);
			}

			// // Return this Conversation instance
			return _conversation;
		}
	}

	/**
	 * These getters throw NullPointerException when the matching context value was never set, for
	 * example before mapping or loading.
	 */
	public String getAEndpointName() {
		final TAContextValue _aEndpointValue = getContextValue(TAContextKey.AEndpoint);
		return _aEndpointValue.getName();
	}

	public String getAEndpointID() {
		final TAContextValue _aEndpointValue = getContextValue(TAContextKey.AEndpoint);
		return _aEndpointValue.getValue();
	}

	public String getZEndpointName() {
		final TAContextValue _zEndpointValue = getContextValue(TAContextKey.ZEndpoint);
		return _zEndpointValue.getName();
	}

	public String getZEndpointID() {
		final TAContextValue _zEndpointValue = getContextValue(TAContextKey.ZEndpoint);
		return _zEndpointValue.getValue();
	}

	public String getApplicationName() {
		final TAContextValue _applicationValue = getContextValue(TAContextKey.Application);
		return _applicationValue.getName();
	}

	public String getApplicationID() {
		final TAContextValue _applicationValue = getContextValue(TAContextKey.Application);
		return _applicationValue.getValue();
	}

	public void addFlow(Flow pFlow) {
		this.flows.add(pFlow);
	}

	public List<Flow> getFlows() {
		return this.flows;
	}

	/**
	 * Each child is keyed by the toString of its TAContextKey, and its value object is the one
	 * stored in this instance, not a copy.
	 */
	@Override
	public ContextData getContextData() {
		// // The data for Conversation, A Endpoint, Z Endpoint and Application
		CompositeData _data = new CompositeData();
		_data.setClassName(Conversation.class.getName());

		// // The Parent Context (ContextValue)
		_data.setContextKey(TAContextKey.Conversation.toString());
		_data.setContextValue(getContextValue(TAContextKey.Conversation));

		// // The children (ContextData)
		ContextData _aEndpointData = new ContextData();
		_aEndpointData.setContextKey(TAContextKey.AEndpoint.toString());
		_aEndpointData.setContextValue(getContextValue(TAContextKey.AEndpoint));

		ContextData _zEndpointData = new ContextData();
		_zEndpointData.setContextKey(TAContextKey.ZEndpoint.toString());
		_zEndpointData.setContextValue(getContextValue(TAContextKey.ZEndpoint));

		ContextData _applicationData = new ContextData();
		_applicationData.setContextKey(TAContextKey.Application.toString());
		_applicationData.setContextValue(getContextValue(TAContextKey.Application));

		_data.getCompositeData().put(TAContextKey.AEndpoint.toString(),
				_aEndpointData);
		_data.getCompositeData().put(TAContextKey.ZEndpoint.toString(),
				_zEndpointData);
		_data.getCompositeData().put(TAContextKey.Application.toString(),
				_applicationData);

		return _data;
	}

	@Override
	public void loadContextData(ContextData pData) {
		// The cast fails with ClassCastException for a plain ContextData, such as the one
		// Endpoint.getContextData builds.
		CompositeData _composite = (CompositeData) pData;
		// // Parent Context (ContextValue)
		setContextValue(TAContextKey.valueOf(_composite.getContextKey()),
				_composite.getContextValue());

		// // The children (ContextData)
		Iterator<ContextData> _contextIterator = _composite
				.getCompositeData().iterator();
		// Only context values are restored; addresses, totals, flows and data points are not part
		// of the composite.
		while (_contextIterator.hasNext()) {
			ContextData _context = _contextIterator.next();
			setContextValue(TAContextKey.valueOf(_context.getContextKey()),
					_context.getContextValue());
		}
	}

}
