package com.obviro.netflow.business;

import com.obviro.commons.charts.model.DefaultTimeSeries;
import com.obviro.commons.charts.model.DefaultTimeSeriesChartData;
import com.obviro.commons.charts.model.DefaultTimeSeriesChartPoint;
import com.obviro.commons.charts.model.ITimeDataSeries;
import com.obviro.commons.charts.model.ITimeSeriesChartData;
import com.obviro.commons.charts.model.ITimeSeriesChartData.TimeUnitType;
import com.obviro.commons.charts.model.ITimeSeriesChartPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * This class serves as a collection for business objects
 * that need to be drawn in a single chart.
 */
public class NetFlowSummary implements Serializable {

    private List<TABusinessBase> summaryObjects = new ArrayList<TABusinessBase>();

    protected NetFlowSummary() {}

    protected void addObject(TABusinessBase pObject) {
        // setObjects may have set the list to null, in which case additions are dropped.
        if (summaryObjects != null) {
            summaryObjects.add(pObject);
        }
    }

    public List<TABusinessBase> getObjects() {
        return summaryObjects;
    }

    public ITimeSeriesChartData getTimeSeriesChartData(final boolean pAddExporterName) throws RuntimeException {
        if (summaryObjects == null || summaryObjects.size() == 0) {
            return new DefaultTimeSeriesChartData();
        }

        // The first object's series sets the time unit and interval for the whole chart.
        DataSeries _series = summaryObjects.get(0).getDataSeries();
        ITimeSeriesChartData.TimeUnitType _unitType = _series.getTimeUnit();
        int _interval = _series.getInterval();
        ITimeSeriesChartData _seriesData = new DefaultTimeSeriesChartData(_unitType, _interval);

        for (TABusinessBase _base : summaryObjects) {
            _series = _base.getDataSeries();
            String _name = _base.getDisplayName();
            if (pAddExporterName) {
                // Needs getExporter() to be non-null for every object when the exporter name is
                // requested.
                _name = _name + " - " + _base.getExporter().getName();
            }
            _seriesData.addSeries(new DefaultTimeSeries(_name, _series.getDataPoints()));
        }

        normalize(_seriesData, _interval);
        return _seriesData;
    }

    public ITimeSeriesChartData getConversationDetailChartData(final List<Flow> pFlows, final TASortCriteria pCriteria) {
        if (summaryObjects == null || summaryObjects.size() == 0) {
            return new DefaultTimeSeriesChartData();
        }

        DataSeries _series = summaryObjects.get(0).getDataSeries();
        ITimeSeriesChartData.TimeUnitType _unitType = _series.getTimeUnit();
        int _interval = _series.getInterval();
        ITimeSeriesChartData _seriesData = new DefaultTimeSeriesChartData(_unitType, _interval);

        List<ITimeSeriesChartPoint> _aToZDataPoints = new ArrayList<ITimeSeriesChartPoint>();
        List<ITimeSeriesChartPoint> _zToADataPoints = new ArrayList<ITimeSeriesChartPoint>();
        String _aToZDisplayName = null;
        String _zToADisplayName = null;

        for (Flow _flow : pFlows) {

            // Series names come from the last flow in the list; flows are assumed to share both
            // endpoints.
            _aToZDisplayName = _flow.getAEndpointName();
            _zToADisplayName = _flow.getZEndpointName();

            Number total = _flow.getTotal(pCriteria);
            Long totalLong = null;
            // Double totals are rounded, so 2.6 becomes 3; any other Number type that is not Long
            // throws ClassCastException.
            if (total instanceof Double) {
                totalLong = Math.round((Double) total);
            } else
                totalLong = (Long) total;

            DefaultTimeSeriesChartPoint _point = new DefaultTimeSeriesChartPoint(_flow.getTimebucket(), totalLong);

            // Throws if a flow has a null direction.
            if (_flow.getDirection().equals("atoz")) {
                _aToZDataPoints.add(_point);
            } else if (_flow.getDirection().equals("ztoa")) {
                _zToADataPoints.add(_point);
            }
        }

        _seriesData.addSeries(new DefaultTimeSeries(_aToZDisplayName, _aToZDataPoints));
        _seriesData.addSeries(new DefaultTimeSeries(_zToADisplayName, _zToADataPoints));

        normalize(_seriesData, _interval);
        return _seriesData;
    }

    private void normalize(final ITimeSeriesChartData pChartData, final int pInterval) {
        final List<ITimeDataSeries> _seriesData = pChartData.getTimeSeriesList();

        if (_seriesData != null && _seriesData.size() != 0) {
            final Date[] _minMaxTimes = getMinMaxTimes(pChartData);
            if (_minMaxTimes[0] == null) {
                // every series is empty, so there are no gaps to fill
                return;
            }
            Date _startTime = null;
            Date _endTime = null;
            int _unitField = getTimeUnitField(pChartData.getTimeUnitType());
            final int _maxTicks = 10;
            int _pointCount = 0;

            // set the start time
            _startTime = _minMaxTimes[0];
            _endTime = _minMaxTimes[1];

            // fill each series with empty points between min and max
            for (final ITimeDataSeries _series : _seriesData) {
                fillDataSeriesGaps(_series, _startTime, _endTime, _unitField, pInterval);
                // Only the last series' size is kept; after filling, every series spans the same
                // min to max range.
                _pointCount = _series.getSeriesData().size();
            }

            // set the new time interval based on the number of points in the series
            int _newInterval = pInterval;
            // Thins the axis labels to about ten: 25 points at interval 1 gives a new interval of
            // 25 / 10 = 2.
            if (_pointCount > _maxTicks) {
                _newInterval = _pointCount / _maxTicks;
            }

            // in case 'week' is set, multiply the returned interval by 7
            // interval will be number of weeks and we need to set number of days
            if (pChartData.getTimeUnitType().equals(TimeUnitType.WEEK)) {
                _newInterval = _newInterval * 7;
            }

            pChartData.setTimeUnitInterval(_newInterval);
        }

    }

    /*
     * This helper method returns the Calendar.field needed for adding a
     * time interval
     */
    public int getTimeUnitField(final TimeUnitType pUnit) {
        if (pUnit.equals(TimeUnitType.MINUTE)) {
            return Calendar.MINUTE;
        } else if (pUnit.equals(TimeUnitType.HOUR)) {
            return Calendar.HOUR_OF_DAY;
        } else if (pUnit.equals(TimeUnitType.DAY)) {
            // Adding to DAY_OF_WEEK moves the date forward by whole days in the same way as
            // DAY_OF_MONTH.
            return Calendar.DAY_OF_WEEK;
        } else if (pUnit.equals(TimeUnitType.WEEK)) {
            return Calendar.WEEK_OF_YEAR;
        }
        // An unknown unit gives -1, which Calendar.add rejects with an exception during gap
        // filling.
        return -1;
    }

    /*
     * This method fills, as needed, a time data series with blank points (where
     * the value = 0.0) so that the series has a point for every interval step
     * between the start and end times.
     */
    private void fillDataSeriesGaps(final ITimeDataSeries pSeries, final Date pStartTime, final Date pEndTime, final int pField,
            final int pInterval) {
        final Calendar _expectedTime = Calendar.getInstance();
        _expectedTime.setTime(pStartTime);
        final List<ITimeSeriesChartPoint> _points = pSeries.getSeriesData();
        ITimeSeriesChartPoint _point;
        int i = 0;

        // Walks from the start to the end time inclusive, one step at a time, and assumes the
        // points are sorted by time.
        while (_expectedTime.getTime().before(pEndTime) || _expectedTime.getTime().equals(pEndTime)) {
            try {
                _point = _points.get(i);

                // Inserting a zero point keeps the real point for a later step; a point that
                // matches no step slides ahead and is never matched.
                if (!_point.getDomainValue().equals(_expectedTime.getTime())) {
                    // point is out of sync
                    // add filler point at expected date
                    _points.add(i, new DefaultTimeSeriesChartPoint(_expectedTime.getTime(), 0.0));
                }
            }
            /*
             * note that since ArrayList.add(index, element) inserts the new
             * element at index position, this code catches
             * IndexOutOfBoundsException instead of performing a second
             * conditional test.
             */
            catch (final IndexOutOfBoundsException _iobe) {
                _points.add(i, new DefaultTimeSeriesChartPoint(_expectedTime.getTime(), 0.0));
            }
            // The step must match the bucket spacing, or every point looks out of sync and gets
            // zero points inserted before it.
            _expectedTime.add(pField, pInterval);
            i++;
        }
    }

    private Date[] getMinMaxTimes(final ITimeSeriesChartData pChartData) {
        // Both bounds stay null when every series is empty.
        final Date[] _boundingTimes = new Date[] { null, null };

        for (final ITimeDataSeries _series : pChartData.getTimeSeriesList()) {
            for (final ITimeSeriesChartPoint _point : _series.getSeriesData()) {
                final Date _currentTime = _point.getDomainValue();
                if (_boundingTimes[0] == null || _currentTime.before(_boundingTimes[0])) {
                    _boundingTimes[0] = _currentTime;
                }
                if (_boundingTimes[1] == null || _currentTime.after(_boundingTimes[1])) {
                    _boundingTimes[1] = _currentTime;
                }
            }
        }

        return _boundingTimes;
    }

    protected void setObjects(List<TABusinessBase> pObjects) {
        summaryObjects = pObjects;
    }

    public int size() {
        return summaryObjects != null ? summaryObjects.size() : 0;
    }
}
