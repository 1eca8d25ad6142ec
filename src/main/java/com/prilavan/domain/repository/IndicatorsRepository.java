/*
 * Keeps one shared bar price history, built from HistoricData, and runs indicore indicator
 * instances against it, copying their output streams and text outputs into IndicatorElement,
 * IndicatorTrack and IndicatorTextStream objects for the chart. loadIndicators loads the Lua
 * indicator profiles the first time the manager has none. runIndicator builds the price storage
 * when none exists or addMinute is set, then creates, prepares and records an element. Later calls
 * push ticks or bars (updateLastValue) or older bars (loadMore) into that storage and refresh
 * elements, found by instance, through updateInstance, updateAllInstance or updateData. stop
 * disposes of every instance and drops the storage, so the next runIndicator rebuilds it.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.indicore.IndicatorsHelper;
import com.prilavan.domain.indicore.InstanceCallerHelper;
import com.prilavan.domain.indicore.pivot.InstanceObjectCollection;
import com.prilavan.domain.interactor.MPMainEventInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorSource;
import com.prilavan.model.Indicator.IndicatorTextStream;
import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.Offer;
import com.prilavan.ui.chart.Timeframe;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.FilesUtil;
import com.almenex.indicore3.BarPriceStorage;
import com.almenex.indicore3.Domain;
import com.almenex.indicore3.FileSystemAccessor;
import com.almenex.indicore3.FileSystemMetadataProviderDefault;
import com.almenex.indicore3.IOutputStream;
import com.almenex.indicore3.IOutputStreams;
import com.almenex.indicore3.IPriceStream;
import com.almenex.indicore3.ITextOutput;
import com.almenex.indicore3.ITextOutputs;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicatorProfile;
import com.almenex.indicore3.IndicatorProfiles;
import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.IndicoreManager;
import com.almenex.indicore3.LoadMetadataDefault;
import com.almenex.indicore3.Parameter;
import com.almenex.indicore3.Parameters;
import com.almenex.indicore3.PriceBarStream;
import com.almenex.indicore3.PriceBarStreamWrapper;
import com.almenex.indicore3.PriceBarStreamWrapperClosePrice;
import com.almenex.indicore3.PriceBarStreamWrapperHighPrice;
import com.almenex.indicore3.PriceBarStreamWrapperLowPrice;
import com.almenex.indicore3.PriceBarStreamWrapperMedianPrice;
import com.almenex.indicore3.PriceBarStreamWrapperOpenPrice;
import com.almenex.indicore3.PriceBarStreamWrapperTypicalPrice;
import com.almenex.indicore3.PriceBarStreamWrapperVolume;
import com.almenex.indicore3.PriceBarStreamWrapperWeightedPrice;
import com.almenex.indicore3.Profile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Repository to keep indicator related data
 */

public class IndicatorsRepository {
    /**
     * Created on the first getInstance call; the constructor is private, so this is the only
     * instance.
     */
    private static IndicatorsRepository sInstance;
    private IndicatorsHelper mIndicatorsHelper = IndicatorsHelper.getInstance();
    /**
     * Price history shared by every indicator run here; null until runIndicator builds it and
     * again after stop, and the update methods return false while it is null.
     */
    private BarPriceStorage mBarPriceStorage;
    /**
     * Bid or ask side of mBarPriceStorage, chosen from the chart settings when the storage is
     * built.
     */
    private PriceBarStream mBarPriceStream;
    /**
     * Elements in creation order; findElement scans this list, so each lookup is linear in the
     * number of running indicators.
     */
    private List<IndicatorElement> mIndicators = new ArrayList<>();
    /**
     * Replaced by a new list on every loadIndicators call.
     */
    private List<Indicator> mIndicatorList;
    /**
     * Reused for every date conversion: each caller sets its time in milliseconds right before
     * handing it to the storage, so the calls must not interleave, which the synchronized methods
     * ensure.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Keyed by indicator id, so a second wrapper for the same id replaces the first; cleared by
     * stop.
     */
    private Map<String, IPriceStream> mWrappers = new HashMap<>();
    private final static String TAG = IndicatorsRepository.class.getSimpleName();

    private IndicatorsRepository() {
        // Every date passed to the price storage is interpreted in this zone.
        String timezone = "US/Eastern";
        mCalendar.setTimeZone(TimeZone.getTimeZone(timezone));
    }

    /**
     * The null check is repeated inside the class lock so two threads making the first call cannot
     * both construct an instance.
     */
    public static IndicatorsRepository getInstance() {
        if (sInstance == null) {
            synchronized (IndicatorsRepository.class) {
                if (sInstance == null) {
                    sInstance = new IndicatorsRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns list of currently created indicators
     *
     * @return list of indicators
     */
    public List<IndicatorElement> getElements() {
        // Returns the field itself, so the caller sees elements added by runIndicator and the
        // clearing done by stop.
        return mIndicators;
    }

    /**
     * The Lua files are loaded into a new "main" domain only when the manager has no profiles yet;
     * later calls skip loading and just wrap the existing profiles, giving a new list of one
     * Indicator per profile.
     */
    public synchronized List<Indicator> loadIndicators(String path, boolean reload) throws IndicoreException {
        FilesUtil filesUtil = FilesUtil.getInstance();
        String dir = filesUtil.readIndicators();
        IndicoreManager indicoreManager = mIndicatorsHelper.getIndicoreManager();
        if (indicoreManager.getIndicatorProfiles().size() == 0) {
            Domain domain = indicoreManager.createDomain("main", "main");
            FileSystemAccessor accessor = new FileSystemAccessor();
            accessor.init(dir, new FileSystemMetadataProviderDefault(Profile.Language.Lua, Profile.ObjectType.Indicator));
            indicoreManager.loadIntoDomain(domain, accessor,
                    accessor.enumerator(new String[]{"*.lua"}, false),
                    new LoadMetadataDefault(mIndicatorsHelper.getHostTest(), path));
        }

        IndicatorProfiles profiles = indicoreManager.getIndicatorProfiles();
        mIndicatorList = new ArrayList<>();
        Iterator<IndicatorProfile> iterator = profiles.iterator();
        while (iterator.hasNext()) {
            Indicator indicator = new Indicator(iterator.next());
            mIndicatorList.add(indicator);
        }
        return mIndicatorList;
    }

    /**
     * Returns null when the profile id is unknown, when the chosen price side is missing, or when
     * prepare fails; otherwise it computes the instance over the whole history, fills the element
     * and appends it to mIndicators.
     */
    public synchronized IndicatorElement runIndicator(Indicator indicator, ChartSettings settings, List<HistoricData>
            list, boolean addMinute, String label) throws IndicoreException, IllegalStateException {
        IndicoreManager indicoreManager = mIndicatorsHelper.getIndicoreManager();
        IndicatorProfile profile = indicoreManager.getIndicatorProfiles().getProfile(indicator.getId());
        if (profile == null) {
            return null;
        }
        IndicatorProfile.RequiredSource rs = profile.getRequiredSource();

        // With addMinute false and storage present, list and settings are not used for data: a
        // second indicator on the same chart reuses the first one's history, so all elements share
        // one storage.
        if (mBarPriceStorage == null || addMinute) {
            mBarPriceStorage = convertData(settings, list, rs);
            mBarPriceStream = settings.isBid() ? mBarPriceStorage.getBidPrices()
                    : mBarPriceStorage.getAskPrices();
            if (mBarPriceStream == null) return null;
        }

        Parameters params = fillParams(profile, indicator);
        IndicatorInstance instance;
        // Indicators that allow any source get a wrapper that picks one price from each bar; the
        // rest receive the full bid or ask bar stream.
        if (indicator.isAllowAllSources()) {
            IPriceStream wrapper = createTickPriceStreamWrapper(indicator);
            instance = profile.createInstance(mIndicatorsHelper.getHostTest(), wrapper, params);
        } else {
            instance = profile.createInstance(mIndicatorsHelper.getHostTest(), mBarPriceStream, params);
        }

        // A failed prepare returns null before the element is recorded, so it never appears in
        // mIndicators.
        if (!InstanceCallerHelper.prepare(false, instance))
            return null;

        InstanceCallerHelper.updateAll(instance);
        IndicatorElement element = new IndicatorElement(instance, indicator);
        fillElement(element);
        mIndicators.add(element);
        return element;
    }

    /**
     * Sends a crash-tracking event whose values are the indicator id and label, through
     * MPMainEventInteractor.
     */
    private void logLastCreatedIndicator(String indicatorID, String label) {
        MPHelper mpHelper = MPHelper.getInstance();
        EventCategory category = EventCategory.CRASH_TRACKING;
        EventAction action = EventAction.LAST_CREATED_INDICATOR;
        MPMainEventInteractor eventInteractor = new MPMainEventInteractor(mpHelper, indicatorID, category, action,
                label, null, null, null, null);
        eventInteractor.execute();
    }

    /**
     * Method for creating wrapper for PriceBarStream in according to source
     *
     * @param element
     * @return PriceBarStreamWrapper
     */
    private IPriceStream createTickPriceStreamWrapper(Indicator element) {
        // The source comes from the first local parameter's integer value, so the indicator must
        // have at least one local parameter; CLOSE and any value without its own case fall to the
        // close-price wrapper.
        IndicatorSource source = IndicatorSource.fromValue(element.getLocalParams().get(0).getIntValue());
        PriceBarStreamWrapper wrapper;
        switch (source) {
            case OPEN:
                wrapper = new PriceBarStreamWrapperOpenPrice(mBarPriceStream);
                break;
            case HIGH:
                wrapper = new PriceBarStreamWrapperHighPrice(mBarPriceStream);
                break;
            case LOW:
                wrapper = new PriceBarStreamWrapperLowPrice(mBarPriceStream);
                break;
            case VOLUME:
                wrapper = new PriceBarStreamWrapperVolume(mBarPriceStream);
                break;
            case TYPICAL:
                wrapper = new PriceBarStreamWrapperTypicalPrice(mBarPriceStream);
                break;
            case MEDIAN:
                wrapper = new PriceBarStreamWrapperMedianPrice(mBarPriceStream);
                break;
            case WEIGHTED:
                wrapper = new PriceBarStreamWrapperWeightedPrice(mBarPriceStream);
                break;
            default:
                wrapper = new PriceBarStreamWrapperClosePrice(mBarPriceStream);
                break;
        }
        // Stored under the indicator id; creating a wrapper again for the same id overwrites the
        // entry.
        mWrappers.put(element.getId(), wrapper);
        return wrapper;
    }

    /**
     * The bid flag chooses the kind of data, not the side: true adds one tick carrying both bid
     * and ask, false adds a full bar with bid and ask OHLC; both update the storage every element
     * reads.
     */
    public synchronized boolean updateLastValue(HistoricData data, boolean bid) throws IndicoreException {
        if (mBarPriceStorage == null)
            return false;

        mCalendar.setTimeInMillis(data.getDate());
        if (bid) {
            mBarPriceStorage.addTick(mCalendar, data.getBid(), data.getAsk(), data.getVolume());
        } else {
            mBarPriceStorage.addBar(mCalendar, data.getBidOpen(), data.getBidHigh(), data.getBidLow(),
                    data.getBidClose(), data.getAskOpen(), data.getAskHigh(), data.getAskLow(), data.getAskClose(), data.getVolume());
        }

        return true;
    }

    /**
     * Matches by equals and returns the first hit, or null when the instance was never recorded or
     * stop has cleared the list.
     */
    public synchronized IndicatorElement findElement(IndicatorInstance instance) {
        for (IndicatorElement element : mIndicators) {
            if (element.getInstance().equals(instance))
                return element;
        }

        return null;
    }

    /**
     * Recomputes the instance and copies only new or changed values into the element's lists;
     * returns false for an unknown instance. Text outputs and the element's text streams are
     * paired by index, so both lists must have the same order and length.
     */
    public synchronized boolean updateInstance(IndicatorInstance instance, boolean forTick) throws IndicoreException {
        IndicatorElement element = findElement(instance);
        if (element == null)
            return false;

        instance.update(true);
        // For ZIGZAG the lists are emptied and refilled from index 0 on every update instead of
        // appended to.
        boolean zigzag = instance.getProfile().getID().equals("ZIGZAG");
        fillOutputStreams(instance, forTick, element, zigzag);
        ITextOutputs textOutputs = instance.getTextOutputs();
        List<IndicatorTextStream> streams = element.getTextStreams();
        for (int i = 0; i < textOutputs.size(); i++) {
            ITextOutput output = textOutputs.get(i);
            IndicatorTextStream stream = streams.get(i);
            List<IndicatorTextStream.Item> items = stream.getItems();
            if (zigzag)
                items.clear();
            // Example: 100 items and an output of 101 gives first 99, last 100, so item 100 is
            // added; with 100 of each and forTick true, first equals last and item 99 is replaced;
            // with forTick false and equal sizes the loop adds nothing.
            int first = (zigzag) ? -1 : items.size() - 1;
            int last = output.size() - 1;
            boolean wingdings = stream.getFontName().equals("Wingdings");
            if (first == last && forTick) {
                items.set(last, createTextStreamItem(output, last, wingdings));
            } else {
                for (int j = first + 1; j <= last; j++) {
                    items.add(createTextStreamItem(output, j, wingdings));
                }
            }
        }
        return true;
    }

    /**
     * Streams that belong to a group are skipped; tracks are indexed by the same position as
     * streams, which holds because createIndicatorStreams builds one track for every stream,
     * grouped or not.
     */
    private void fillOutputStreams(IndicatorInstance instance, boolean forTick, IndicatorElement element,
                                   boolean zigzag) {
        IOutputStreams streams = instance.getStreams();
        List<IndicatorTrack> indicatorTracks = element.getIndicatorTracks();
        for (int i = 0, len = streams.size(); i < len; i++) {
            IOutputStream stream = streams.get(i);
            if (!stream.isInGroup()) {
                fillIndicatorStream(indicatorTracks.get(i), stream, zigzag, forTick);
            }
        }
    }

    /**
     * Same append-or-replace rule as the text outputs in updateInstance: replace the last rate on
     * a tick when the counts match, otherwise append every index after the current last one.
     */
    void fillIndicatorStream(IndicatorTrack track, IOutputStream stream, boolean zigzag, boolean forTick) {
        List<IndicatorTrack.PriceItem> rates = track.getRates();
        if (zigzag)
            rates.clear();
        int first = (zigzag) ? -1 : rates.size() - 1;
        int last = stream.size() - 1;
        if (first == last && forTick) {
            rates.set(last, createPriceItem(stream, last));
        } else {
            for (int j = first + 1; j <= last; j++) {
                rates.add(createPriceItem(stream, j));
            }
        }
    }

    /**
     * The price is narrowed to float and the indicore color converted to the app's color value.
     */
    private IndicatorTrack.PriceItem createPriceItem(IOutputStream stream, int j) {
        return new IndicatorTrack.PriceItem(
                (float) stream.getPrice(j),
                ColorUtil.fromIndicoreColor(stream.getColor(j)),
                stream.getBreak(j),
                stream.getVolume(j),
                stream.hasData(j),
                stream.getSerial(j)
        );
    }

    /**
     * Full recompute; fillElement then rebuilds all tracks and text streams from scratch instead
     * of appending.
     */
    public synchronized boolean updateAllInstance(IndicatorInstance instance) throws IndicoreException {
        IndicatorElement element = findElement(instance);
        if (element == null)
            return false;

        instance.updateAll();
        fillElement(element);

        return true;
    }

    /**
     * Compares only the first stream: true when the track count differs from the stream count, the
     * lengths differ, or the second-to-last rate lacks data or has another price; false with no
     * streams or a stream of at most one value. Example: stream 50, rates 49 gives true on length
     * alone.
     */
    public boolean updateNeeded(IndicatorElement element) {
        IOutputStreams streams = element.getInstance().getStreams();
        if (streams.size() == 0)
            return false;

        List<IndicatorTrack> indicatorTracks = element.getIndicatorTracks();
        if (streams.size() != indicatorTracks.size())
            return true;

        IOutputStream stream = streams.get(0);
        if (stream.size() <= 1)
            return false;

        List<IndicatorTrack.PriceItem> rates = indicatorTracks.get(0).getRates();
        // The length checks before this guarantee at least two rates, so index size minus 2 is
        // valid.
        return rates.size() != stream.size()
                || !rates.get(rates.size() - 2).hasData()
                || rates.get(rates.size() - 2).getPrice() != stream.getPrice(stream.size() - 2);
    }

    /**
     * Returns true both when nothing changed and after a refresh; false only when the instance is
     * not recorded.
     */
    public synchronized boolean updateData(IndicatorInstance instance) {
        IndicatorElement element = findElement(instance);
        if (element == null)
            return false;

        if (!updateNeeded(element))
            return true;

        fillElement(element);
        return true;
    }

    /**
     * Walks the list from the end and inserts each bar at the front, so the list order is kept:
     * for [t1, t2, t3] it inserts t3, then t2 before it, then t1, giving t1, t2, t3 ahead of the
     * existing bars. Elements are not refreshed here.
     */
    public synchronized boolean loadMore(List<HistoricData> data) throws IndicoreException {
        if (mBarPriceStorage == null)
            return false;

        for (int i = data.size() - 1; i > -1; i--) {
            HistoricData historicData = data.get(i);
            mCalendar.setTimeInMillis(historicData.getDate());
            mBarPriceStorage.insertBarFirst(mCalendar, historicData.getBidOpen(), historicData.getBidHigh(),
                    historicData.getBidLow(), historicData.getBidClose(), historicData.getAskOpen(),
                    historicData.getAskHigh(), historicData.getAskLow(), historicData.getAskClose(), historicData.getVolume());
        }

        return true;
    }

    /**
     * Copies local values onto the profile's Parameters by matching id, trying every profile
     * parameter against local indices 2 up to size minus 2, so the first two and the last local
     * parameters are never copied; index 0 is the source read by createTickPriceStreamWrapper.
     * Types outside the five cases leave the value unchanged.
     */
    private Parameters fillParams(IndicatorProfile profile, Indicator indicator) {
        Parameters allParams = profile.getParameters();
        List<IndicatorParam> params = indicator.getLocalParams();

        for (Parameter parameter : allParams)
            for (int i = 2; i < params.size() - 1; i++) {
                IndicatorParam localParam = params.get(i);
                String localID = localParam.getId();
                if (localID != null && localID.equals(parameter.getID())) {
                    switch (localParam.getType()) {
                        case Boolean:
                            parameter.value().setBoolean(localParam.getBoolValue());
                            break;
                        case Double:
                            parameter.value().setDouble(localParam.getDoubleValue());
                            break;
                        case Color:
                            parameter.value().setColor(localParam.getColorValue());
                            break;
                        case Integer:
                            parameter.value().setInteger(localParam.getIntValue());
                            break;
                        case String:
                            parameter.value().setString(localParam.getStringValue());
                            break;
                        default:
                            break;
                    }
                }
            }

        return allParams;
    }

    /**
     * Rebuilds the element's whole view of the instance from the instance's current output.
     */
    private void fillElement(IndicatorElement element) {
        IndicatorInstance instance = element.getInstance();
        element.setLabel(InstanceCallerHelper.getName(instance));
        element.setId(instance.getProfile().getID());
        InstanceObjectCollection objectCollection = mIndicatorsHelper.getHostTest()
                .getObjectCollection(instance);
        element.setObjectCollection(objectCollection);
        // The source size is the data size unless output streams exist, in which case the first
        // stream's size overwrites it below.
        element.setDataSize(instance.getSource().size());
        element.setDataLoaded(objectCollection.getLines() != null && objectCollection.getLines().size() > 0);
        element.setGroups(instance.getGroups());
        element.setColor(getDefaultColor(element));
        IOutputStreams streams = InstanceCallerHelper.getStreams(instance);
        // With no output streams the element's tracks are not set, so it keeps whatever tracks it
        // already had.
        if (streams != null && streams.size() > 0) {
            IOutputStream stream = streams.get(0);
            element.setPrecision(stream.getDisplayPrecision());
            element.setDataSize(stream.size());
            List<IndicatorTrack> tracks = createIndicatorStreams(streams);
            element.setIndicatorTracks(tracks);
        }

        List<IndicatorTextStream> textStreamList = createIndicatorTextStreams(instance.getTextOutputs());
        element.setTextStreams(textStreamList);
        element.setDataLoaded(true);
    }

    /**
     * Takes the first output stream's color, otherwise the first text output's, otherwise 0.
     */
    private int getDefaultColor(IndicatorElement element) {
        IndicatorInstance instance = element.getInstance();
        IOutputStreams streams = InstanceCallerHelper.getStreams(instance);
        if (streams != null && streams.size() > 0) {
            return ColorUtil.fromIndicoreColor(streams.get(0).getColor());
        } else {
            ITextOutputs textOutputs = instance.getTextOutputs();
            if (textOutputs != null && textOutputs.size() > 0) {
                return ColorUtil.fromIndicoreColor(textOutputs.get(0).getColor());
            }
        }
        return 0;
    }

    /**
     * One text stream per output, in output order, which updateInstance relies on when pairing
     * them by index.
     */
    private List<IndicatorTextStream> createIndicatorTextStreams(ITextOutputs textOutputs) {
        List<IndicatorTextStream> list = new ArrayList<>();
        for (int i = 0; i < textOutputs.size(); i++) {
            list.add(createTextStream(textOutputs.get(i)));
        }
        return list;
    }

    private IndicatorTextStream createTextStream(ITextOutput output) {
        IndicatorTextStream stream = new IndicatorTextStream();
        stream.setFontName(output.getFontName());
        stream.setFontSize(output.getFontSize());
        stream.setHorizontalAlignment(output.getHorizontalAlignment());
        stream.setLabel(output.getLabel());
        stream.setID(output.getID());
        stream.setColor(ColorUtil.fromIndicoreColor(output.getColor()));
        stream.setVerticalAlignment(output.getVerticalAlignment());

        List<IndicatorTextStream.Item> items = new ArrayList<>();
        // Items of a Wingdings output go through mapWingdings, both here and in updateInstance.
        boolean wingdings = stream.getFontName().equals("Wingdings");
        for (int i = 0; i < output.size(); i++) {
            items.add(createTextStreamItem(output, i, wingdings));
        }
        stream.setItems(items);

        return stream;
    }

    /**
     * Items without data keep only the hasData flag; label, color, price and tip are set only when
     * data exists, and the tip only if the output has one.
     */
    private IndicatorTextStream.Item createTextStreamItem(ITextOutput output, int i, boolean wingdings) {
        IndicatorTextStream.Item item = new IndicatorTextStream.Item();
        boolean hasData = output.hasData(i);
        item.setHasData(hasData);

        if (hasData) {
            if (wingdings) {
                item.setLabel(mapWingdings(output.getLabel(i)));
            } else {
                item.setLabel(output.getLabel(i));
            }
            item.setColor(ColorUtil.fromIndicoreColor(output.getColor(i)));
            item.setPrice(output.getPrice(i));

            if (output.hasTip(i))
                item.setTip(output.getTip(i));
        }
        return item;
    }

    /**
     * Turns the labels "218" and "217" into the Unicode down and up triangles; any other label is
     * returned unchanged.
     */
    private String mapWingdings(String s) {
        switch (s) {
            case "218":
                return "\u25BC";
            case "217":
                return "\u25B2";
        }
        return s;
    }

    /**
     * Builds a track for every stream, including grouped ones, copying its levels, style and all
     * current values.
     */
    private List<IndicatorTrack> createIndicatorStreams(IOutputStreams streams) {
        List<IndicatorTrack> list = new ArrayList<>();
        for (int i = 0; i < streams.size(); i++) {
            IOutputStream stream = streams.get(i);
            IndicatorTrack track = new IndicatorTrack();
            IOutputStream.ILevelsCollection levels = stream.getLevels();
            for (int j = 0; j < levels.size(); j++) {
                IOutputStream.ILevel il = levels.get(j);
                track.addLevel(il.getPrice(), ColorUtil.fromIndicoreColor(il.getColor()), il.getWidth(), il.getStyle());
            }
            track.setDisplayPrecision(stream.getDisplayPrecision());
            track.setOutputType(stream.getType());
            track.setTrackLabel(stream.getLabel());
            track.setTrackColor(ColorUtil.fromIndicoreColor(stream.getColor()));
            track.setLineStyle(stream.getLineStyle());
            track.setLineWidth(stream.getLineWidth());
            List<IndicatorTrack.PriceItem> rates = new ArrayList<>();
            for (int j = 0; j < stream.size(); j++) {
                rates.add(createPriceItem(stream, j));
            }
            track.setRates(rates);
            list.add(track);
        }
        return list;
    }

    /**
     * Detaches and disposes every instance; an IndicoreException on one element is ignored so the
     * rest are still disposed. Afterwards storage, wrappers and elements are empty, while
     * mIndicatorList keeps the last loaded profiles.
     */
    public synchronized void stop() {
        for (IndicatorElement element : mIndicators) {
            try {
                mIndicatorsHelper.getHostTest().removeObjectCollection(element.getInstance());
                InstanceCallerHelper.dispose(element.getInstance());
                System.gc();
            } catch (IndicoreException ignored) {
            }
        }
        mWrappers.clear();
        mBarPriceStream = null;
        mBarPriceStorage = null;
        mIndicators.clear();
        System.gc();
    }

    /**
     * Builds a new storage for the offer's instrument and timeframe and adds the bars in list
     * order.
     */
    private BarPriceStorage convertData(ChartSettings chartSettings, List<HistoricData> hdl,
                                        IndicatorProfile.RequiredSource rs) {
        Timeframe timeframe = chartSettings.getTimeframe();
        String sTimeframe = timeframe.toString();
        Offer offer = chartSettings.getOffer();
        double temp = offer.getPointSize() / 10.;
        // Decimal places are the rounded negative log10 of a tenth of the point size: a point size
        // of 0.0001 gives 0.00001, then 5 plus 0.5, floored to 5.
        int decimals = (int) Math.floor(-Math.log10(temp) + 0.5);
        BarPriceStorage storage = new BarPriceStorage(offer.getInstrument(), offer.getInstrument(),
                sTimeframe, BarPriceStorage.OpenPriceMode.FirstTickNewBar, -7, 0, decimals, decimals,
                offer.getPointSize(), true, true, 0, 10000, 0);
        for (HistoricData data : hdl) {
            mCalendar.setTimeInMillis(data.getDate());
            storage.addBar(mCalendar, data.getBidOpen(), data.getBidHigh(), data.getBidLow(), data.getBidClose(),
                    data.getAskOpen(), data.getAskHigh(), data.getAskLow(), data.getAskClose(), data.getVolume());
        }

        return storage;
    }
}
