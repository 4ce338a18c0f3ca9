/*
 * Builds one Flow per result row. Each Flow carries context values for its exporter, the flow
 * itself, both endpoints and the application, plus a time bucket, a direction string, and Bytes
 * and Packets totals. Unlike the sibling mappers, it adds no data point and no BitsPerSec total.
 * The endpoint and application getters read those context values back. toFlowDTO flattens the
 * series, totals and fields into a TAFlowDTO.
 */
package com.obviro.netflow.business;

import com.obviro.commons.charts.model.ITimeSeriesChartPoint;
import com.obviro.netflow.api.model.TAFlowDTO;
import com.obviro.netflow.api.model.TAPointDTO;
import com.obviro.netflow.api.model.TATotalDTO;
import com.google.common.collect.Lists;
import com.rendion.ajl.HashObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Flow extends TABusinessBase {
    private long timebucket;
    private String direction;

    public Flow() {
        setResultMapper(new FlowResultMapper());
    }

    private class FlowResultMapper extends TABusinessResultMapper {
        private FlowResultMapper() {
            super();
        }

        @Override
        public Object mapRow(HashObject pRow) throws Exception {
            Flow _flow = new Flow();

            // The helper is given the ExporterSubComp column and key; the name it returns becomes
            // the prefix of the unique id below.
            String exporterNameSubComp = getExporterNameAndSetContextValue(pRow, _flow, TAContextKey.ExporterSubComp,
                    Column.ExporterSubComp);

            String _flowName = pRow.get(Column.DisplayName.getName());
            // Only the flow's name comes from the row, so its context value carries the fixed id
            // "-1".
            TAContextValue _flowValue = new TAContextValue(_flowName, "-1");
            _flow.setContextValue(TAContextKey.Flow, _flowValue);
            _flow.setDisplayName(_flowName);
            // For example, exporter name "r1" and flow name "web" give the unique id "r1_web".
            _flow.setUniqueId(String.format("%s_%s", exporterNameSubComp, _flowName));

            String _aEndpointName = pRow.get(Column.AEndpoint.getName());
            String _aEndpointId = pRow.get(Column.AEndpointID.getName());
            TAContextValue _aEndpointValue = new TAContextValue(_aEndpointName, _aEndpointId);
            _flow.setContextValue(TAContextKey.AEndpoint, _aEndpointValue);

            String _zEndpointName = pRow.get(Column.ZEndpoint.getName());
            String _zEndpointId = pRow.get(Column.ZEndpointID.getName());
            TAContextValue _zEndpointValue = new TAContextValue(_zEndpointName, _zEndpointId);
            _flow.setContextValue(TAContextKey.ZEndpoint, _zEndpointValue);

            String _applicationName = pRow.get(Column.Application.getName());
            String _applicationId = pRow.get(Column.ApplicationID.getName());
            TAContextValue _applicationValue = new TAContextValue(_applicationName, _applicationId);
            _flow.setContextValue(TAContextKey.Application, _applicationValue);

            // TimeBucket is required here: a missing or non-integer value makes Long.parseLong
            // throw NumberFormatException. The other mappers treat their bucket as optional.
            _flow.setTimebucket(Long.parseLong(pRow.get(Column.TimeBucket.getName())));

            // The direction is kept verbatim. NetFlowSummary matches it exactly against "atoz" and
            // "ztoa", so any other spelling leaves the flow out of both chart series.
            _flow.setDirection(pRow.get(Column.Direction.getName()));

            _flow.setTotal(TASortCriteria.Bytes, Long.parseLong(pRow.get(Column.Bytes.getName())));
            _flow.setTotal(TASortCriteria.Packets, Long.parseLong(pRow.get(Column.Packets.getName())));

            return _flow;
        }
    }

    /**
     * Returns a new Date on each call, built from the stored epoch milliseconds, so callers cannot
     * change the stored bucket through it.
     */
    public Date getTimebucket() {
        return new Date(timebucket);
    }

    public void setTimebucket(long pTime) {
        timebucket = pTime;
    }

    /**
     * Requires the AEndpoint context value to have been set, as mapRow does. Each Name/ID getter
     * pair below reads the name and the id halves of the same TAContextValue.
     */
    public String getAEndpointName() {
        TAContextValue _aEndpointValue = getContextValue(TAContextKey.AEndpoint);
        return _aEndpointValue.getName();
    }

    public String getAEndpointID() {
        TAContextValue _aEndpointValue = getContextValue(TAContextKey.AEndpoint);
        return _aEndpointValue.getValue();
    }

    public String getZEndpointName() {
        TAContextValue _zEndpointValue = getContextValue(TAContextKey.ZEndpoint);
        return _zEndpointValue.getName();
    }

    public String getZEndpointID() {
        TAContextValue _zEndpointValue = getContextValue(TAContextKey.ZEndpoint);
        return _zEndpointValue.getValue();
    }

    public String getApplicationName() {
        TAContextValue _applicationValue = getContextValue(TAContextKey.Application);
        return _applicationValue.getName();
    }

    public String getApplicationID() {
        TAContextValue _applicationValue = getContextValue(TAContextKey.Application);
        return _applicationValue.getValue();
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String pDirection) {
        direction = pDirection;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obviro.netflow.business.IContextData#getContextData()
     */
    @Override
    public ContextData getContextData() {
        // Only the Flow context value is captured; endpoint, application and exporter values are
        // not part of the saved context.
        ContextData _data = new ContextData();
        _data.setClassName(Flow.class.getName());
        _data.setContextKey(TAContextKey.Flow.toString());
        _data.setContextValue(getContextValue(TAContextKey.Flow));
        return _data;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obviro.netflow.business.IContextData#loadContextData(com.obviro.netflow
     * .business.ContextData)
     */
    @Override
    public void loadContextData(ContextData pData) {
        setContextValue(TAContextKey.valueOf(pData.getContextKey()), pData.getContextValue());
    }

    /**
     * Points keep their series order, each taking the domain value as its time and the range value
     * as its value. Each total becomes a TATotalDTO named by its criterion's toString. The time
     * bucket is passed as raw milliseconds, not as the Date that getTimebucket returns.
     */
    public TAFlowDTO toFlowDTO() {
        final TAFlowDTO dto = new TAFlowDTO();
        final List<ITimeSeriesChartPoint> points = getDataSeries().getDataPoints();
        List<TAPointDTO> dtoPoints = Lists.newArrayList();
        for (ITimeSeriesChartPoint point : points) {
            final TAPointDTO pt = new TAPointDTO();
            pt.setTime(point.getDomainValue());
            pt.setValue(point.getRangeValue());
            dtoPoints.add(pt);
        }
        dto.setSeries(dtoPoints);
        dto.setExporterEqMgr(getExporterEqMgr());
        dto.setExporterSubComp(getExporterSubComp());
        dto.setDisplayName(getDisplayName());
        List<TATotalDTO> totals = Lists.newArrayList();
        for (Map.Entry<TASortCriteria, Number> entry : getTotal().entrySet()) {
            final TATotalDTO totalDTO = new TATotalDTO();
            totalDTO.setAttributeName(entry.getKey().toString());
            totalDTO.setValue(entry.getValue());
            totals.add(totalDTO);
        }
        dto.setTotals(totals);
        dto.setDirection(direction);
        dto.setTimeBucket(timebucket);
        return dto;
    }
}
