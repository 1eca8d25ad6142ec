/*
 * Bridges chart history to the indicore engine. It loads Lua indicator profiles from a script
 * folder, builds one shared BarPriceStorage from HistoricData bars, and runs indicator instances
 * over its bid or ask stream, a derived price stream, or another indicator's output. Their output
 * streams and text outputs are copied into IndicatorElement models for drawing. runIndicator must
 * build the storage before updateLastValue and loadMore can work; both return false until then.
 * Live bars are pushed with updateLastValue, and updateInstance then refreshes only the tail of
 * each copied series. stop disposes every instance and resets the shared state.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.indicore.IIndicatorsHelper;
import com.prilavan.domain.indicore.InstanceCallerHelper;
import com.prilavan.domain.indicore.pivot.InstanceObjectCollection;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorSource;
import com.prilavan.model.Indicator.IndicatorTextStream;
import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.abstraction.IFilesUtils;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Most public methods synchronize on the repository, so the calendar, storage and stream fields
 * are changed by one thread at a time. getOscillators, updateNeeded and clearOld are not
 * synchronized.
 */
public class IndicatorsRepository implements IIndicatorsRepository {

    private final IFilesUtils filesUtils;
    /**
     * The bid or ask stream chosen from mBarPriceStorage in runIndicator. Price-field wrappers are
     * built on top of it.
     */
    private PriceBarStream mBarPriceStream;
    private BarPriceStorage mBarPriceStorage;
    /**
     * A copy-on-write list, so unsynchronized readers such as getOscillators iterate over a
     * snapshot while runIndicator adds elements.
     */
    private final List<IndicatorElement> mIndicators;
    /**
     * One calendar is reused for every bar time. Callers set its millis just before handing it to
     * the storage.
     */
    private final Calendar mCalendar;
    /**
     * Holds the source stream built for each indicator id. A later run with the same id replaces
     * the entry.
     */
    private final Map<String, IPriceStream> mWrappers;
    private final IIndicatorsHelper mIndicatorsHelper;

    @Inject
    public IndicatorsRepository(IIndicatorsHelper indicatorsHelper, IFilesUtils filesUtils) {
        mIndicatorsHelper = indicatorsHelper;
        mIndicators = new CopyOnWriteArrayList<>();
        mCalendar = Calendar.getInstance();
        mWrappers = new HashMap<>();
        // Every bar timestamp is interpreted in the US Eastern zone before it reaches
        // BarPriceStorage.
        mCalendar.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
        this.filesUtils = filesUtils;
    }

    @Override
    public synchronized List<IndicatorElement> getElements() {
        // Returns the live list, not a copy, so callers see later additions and clears.
        return mIndicators;
    }

    @Override
    public List<IndicatorElement> getOscillators() {
        List<IndicatorElement> indicators = new ArrayList<>();
        for (IndicatorElement indicator : mIndicators) {
            // Keeps only profiles whose output type is Oscillator. Other output types stay out of
            // the result.
            if (indicator.getProfile().getOutputType().equals(IndicatorProfile.OutputType.Oscillator)) {
                indicators.add(indicator);
            }
        }
        // Positions come from the Indicator passed to runIndicator. Equal positions keep their
        // list order because List.sort is stable.
        indicators.sort(Comparator.comparingInt(IndicatorElement::getPosition));
        return indicators;
    }

    @Override
    public synchronized List<Indicator> loadIndicators(String language, boolean loadLua) throws IndicoreException {
        String scriptPath = filesUtils.readIndicators();
        IndicoreManager manager = mIndicatorsHelper.getIndicoreManager();
        // Scripts are loaded only while the manager holds no profiles. Later calls reuse the
        // loaded set, so the language argument only matters on the first load.
        if (manager.getIndicatorProfiles().size() == 0) {
            Domain domain = manager.createDomain("main", "main");
            FileSystemAccessor accessor = new FileSystemAccessor();
            // Every file found is described as a Lua indicator.
            accessor.init(scriptPath, new FileSystemMetadataProviderDefault(Profile.Language.Lua,
                    Profile.ObjectType.Indicator));
            // Loads the *.lua files found under scriptPath into the new "main" domain.
            manager.loadIntoDomain(domain, accessor, accessor.enumerator(new String[]{"*.lua"}, false),
                    new LoadMetadataDefault(mIndicatorsHelper.getHostTest(), language));
        }
        IndicatorProfiles indicators = manager.getIndicatorProfiles();
        List<Indicator> indicatorList = new ArrayList<>();
        // Wraps every profile the manager holds, including those loaded by earlier calls.
        for (IndicatorProfile indicator : indicators) {
            indicatorList.add(new Indicator(indicator));
        }
        return indicatorList;
    }

    @Override
    public synchronized IndicatorElement runIndicator(Indicator indicator, ChartSettings chartSettings, List<HistoricData> data,
                                                      boolean newData, String screenName) throws IndicoreException, IllegalStateException {
        IndicatorProfiles indicatorProfiles = mIndicatorsHelper.getIndicoreManager().getIndicatorProfiles();
        IndicatorProfile profile = indicatorProfiles.getProfile(indicator.getId());
        // An id unknown to the loaded profiles yields null, not an exception.
        if (profile == null) {
            return null;
        }

        IndicatorProfile.RequiredSource requiredSource = profile.getRequiredSource();
        // The storage is rebuilt only on the first run or when newData is true. Otherwise every
        // indicator shares the bars already stored, and chartSettings and data are ignored.
        if (mBarPriceStorage == null || newData) {
            mBarPriceStorage = convertData(chartSettings, data, requiredSource);
            // The bid or ask series is picked once per rebuild, so all later runs read the same
            // side until the next rebuild.
            mBarPriceStream = chartSettings.isBid() ? mBarPriceStorage.getBidPrices() : mBarPriceStorage.getAskPrices();
            if (mBarPriceStream == null) {
                return null;
            }
        }

        Parameters params = fillParams(profile, indicator);

        IndicatorInstance result;
        // Indicators that accept any source get a wrapper chosen by their first local parameter.
        // The others read the raw bar stream.
        if (indicator.isAllowAllSources()) {
            IPriceStream source = createTickPriceStreamWrapper(indicator);
            result = profile.createInstance(mIndicatorsHelper.getHostTest(), source, params);
        } else {
            result = profile.createInstance(mIndicatorsHelper.getHostTest(), mBarPriceStream, params);
        }
        // A failed prepare returns null and the instance is not added to mIndicators.
        if (!InstanceCallerHelper.prepare(false, result)) {
            return null;
        }
        // Computes every bar before the outputs are copied into the element.
        InstanceCallerHelper.updateAll(result);
        IndicatorElement indicatorElement = new IndicatorElement(result, indicator);

        // fillElement sets the element's id to the profile id. findElement and the source picker
        // later rely on that id.
        fillElement(indicatorElement);
        indicatorElement.setPosition(indicator.getPosition());
        mIndicators.add(indicatorElement);
        return indicatorElement;
    }

    private IPriceStream createTickPriceStreamWrapper(Indicator indicator) {
        IPriceStream stream = null;
        List<PickerItem> pickerItems;
        // Local parameter 0 holds the chosen source as an int, so the list must not be empty.
        IndicatorParam indicatorParam = indicator.getLocalParams().get(0);
        int indicatorSource = indicatorParam.getIntValue();
        try {
            // Values that name a price field map to a wrapper over mBarPriceStream. An unknown
            // value falls to the catch below because fromValue throws IllegalArgumentException.
            switch (IndicatorSource.fromValue(indicatorSource)) {
                case OPEN:
                    stream = new PriceBarStreamWrapperOpenPrice(mBarPriceStream);
                    break;
                case HIGH:
                    stream = new PriceBarStreamWrapperHighPrice(mBarPriceStream);
                    break;
                case LOW:
                    stream = new PriceBarStreamWrapperLowPrice(mBarPriceStream);
                    break;
                case VOLUME:
                    stream = new PriceBarStreamWrapperVolume(mBarPriceStream);
                    break;
                case TYPICAL:
                    stream = new PriceBarStreamWrapperTypicalPrice(mBarPriceStream);
                    break;
                case MEDIAN:
                    stream = new PriceBarStreamWrapperMedianPrice(mBarPriceStream);
                    break;
                case WEIGHTED:
                    stream = new PriceBarStreamWrapperWeightedPrice(mBarPriceStream);
                    break;
                default:
                    stream = new PriceBarStreamWrapperClosePrice(mBarPriceStream);
                    break;
            }
        } catch (IllegalArgumentException e) {
            // The source is not a price field but another running indicator chosen from the picker
            pickerItems = indicatorParam.getPickerItems();
            // The same int is reused as an index into the picker list. For example, value 3 with 5
            // picker items selects item 3, and value 7 selects nothing.
            if (indicatorSource < pickerItems.size()) {
                String selectedIndicatorId = pickerItems.get(indicatorSource).getValue();
                // The loop does not stop at a match, so if several running elements share the id,
                // the last one's first output stream is used.
                for (IndicatorElement indicatorElement : mIndicators) {
                    if (indicatorElement.getId().equals(selectedIndicatorId)) {
                        IOutputStreams outStreams = indicatorElement.getInstance().getStreams();
                        if (outStreams.size() > 0) {
                            stream = outStreams.get(0);
                        }
                    }
                }
            }
        }

        // Any source that could not be resolved falls back to close prices.
        if (stream == null) {
            stream = new PriceBarStreamWrapperClosePrice(this.mBarPriceStream);
        }

        mWrappers.put(indicator.getId(), stream);
        return stream;
    }

    @Override
    public synchronized boolean updateLastValue(HistoricData data, boolean newBar) {
        if (mBarPriceStorage == null) {
            return false;
        }
        // The same calendar instance is reused, so its millis must be set before each storage
        // call.
        mCalendar.setTimeInMillis(data.getDate());
        // When newBar is true, the storage receives a tick from bid and ask. Otherwise it receives
        // a full bid/ask OHLC bar.
        if (newBar) {
            mBarPriceStorage.addTick(mCalendar, data.getBid(), data.getAsk(), data.getVolume());
        } else {
            mBarPriceStorage.addBar(mCalendar, data.getBidOpen(), data.getBidHigh(), data.getBidLow(), data.getBidClose(),
                    data.getAskOpen(), data.getAskHigh(), data.getAskLow(), data.getAskClose(), data.getVolume());
        }
        return true;
    }

    @Override
    public synchronized IndicatorElement findElement(IndicatorInstance instance) {
        for (IndicatorElement indicator : mIndicators) {
            // Matches on instance equality, so an instance from an element removed by stop or
            // clearOld returns null.
            if (indicator.getInstance().equals(instance)) {
                return indicator;
            }
        }
        return null;
    }

    @Override
    public synchronized boolean updateInstance(IndicatorInstance instance, boolean newBar) throws IndicoreException {
        IndicatorElement element = findElement(instance);
        if (element == null) {
            return false;
        }
        // Recomputes the instance before its outputs are read, so the copied tail reflects the
        // newest bar.
        instance.update(true);
        // ZIGZAG instances always rebuild their series from scratch, because older points of that
        // indicator can change.
        boolean forceUpdate = instance.getProfile().getID().equals("ZIGZAG");

        fillOutputStreams(instance, newBar, element, forceUpdate);

        // TextOutputs
        ITextOutputs textOutputs = instance.getTextOutputs();
        List<IndicatorTextStream> indicatorTextStreams = element.getTextStreams();
        // Text outputs and the element's text streams are paired by index. This relies on
        // fillElement having built one text stream per output in the same order.
        for (int i = 0; i < textOutputs.size(); i++) {
            ITextOutput textOutput = textOutputs.get(i);
            IndicatorTextStream data = indicatorTextStreams.get(i);
            List<IndicatorTextStream.Item> textItems = data.getItems();
            if (forceUpdate) {
                textItems.clear();
            }
            // Example: with 5 stored items and an output of size 5, atomIndex and outputSize are
            // both 4. If newBar is true, item 4 is replaced. If the output has grown to 6, the
            // loop appends item 5.
            int atomIndex = forceUpdate ? -1 : textItems.size() - 1;
            int outputSize = textOutput.size() - 1;
            boolean isWingdings = data.getFontName().equals("Wingdings");

            // Only the last stored item is rewritten when the counts match and newBar is set. If
            // the counts match but newBar is false, nothing changes.
            if (atomIndex == outputSize && newBar) {
                IndicatorTextStream.Item item = createTextStreamItem(textOutput, outputSize, isWingdings);
                textItems.set(outputSize, item);
            } else {
                // Appends every index after the last stored one. Under forceUpdate it starts from
                // -1 and rebuilds the whole list.
                while (++atomIndex <= outputSize) {
                    IndicatorTextStream.Item item = createTextStreamItem(textOutput, atomIndex, isWingdings);
                    textItems.add(item);
                }
            }
        }
        return true;
    }

    private void fillOutputStreams(IndicatorInstance instance, boolean newBar, IndicatorElement element, boolean isForceUpdate) {
        IOutputStreams outStreams = instance.getStreams();
        List<IndicatorTrack> indicatorTracks = element.getIndicatorTracks();
        int streamCount = outStreams.size();
        for (int i = 0; i < streamCount; i++) {
            IOutputStream outputStream = outStreams.get(i);
            // Grouped streams are skipped, yet tracks are still looked up with the stream index i.
            // This keeps each track paired with the stream at the same position.
            if (outputStream.isInGroup()) {
                continue;
            }
            IndicatorTrack indicatorStream = indicatorTracks.get(i);
            fillIndicatorStream(indicatorStream, outputStream, isForceUpdate, newBar);
        }
    }

    void fillIndicatorStream(IndicatorTrack indicatorStream, IOutputStream outputStream, boolean isForceUpdate, boolean newBar) {
        List<IndicatorTrack.PriceItem> rates = indicatorStream.getRates();
        if (isForceUpdate) {
            rates.clear();
        }
        // Same tail rule as for text items. Example: rates of size 10 and an output of size 12
        // give atomIndex 9 and outputSize 11, so items 10 and 11 are appended.
        int atomIndex = isForceUpdate ? -1 : rates.size() - 1;
        int outputSize = outputStream.size() - 1;
        if (atomIndex == outputSize && newBar) {
            IndicatorTrack.PriceItem item = createPriceItem(outputStream, outputSize);
            rates.set(outputSize, item);
        } else {
            while (++atomIndex <= outputSize) {
                IndicatorTrack.PriceItem priceItem = createPriceItem(outputStream, atomIndex);
                rates.add(priceItem);
            }
        }
    }

    private IndicatorTrack.PriceItem createPriceItem(IOutputStream outputStream, int atIndex) {
        // The price is narrowed to float, and the color is converted from the indicore format
        // through ColorUtil.
        return new IndicatorTrack.PriceItem((float) outputStream.getPrice(atIndex), ColorUtil.fromIndicoreColor(outputStream.getColor(atIndex)),
                outputStream.getBreak(atIndex), outputStream.getVolume(atIndex), outputStream.hasData(atIndex), outputStream.getSerial(atIndex));
    }

    @Override
    public synchronized boolean updateAllInstance(IndicatorInstance instance) throws IndicoreException {
        IndicatorElement indicatorElement = findElement(instance);
        if (indicatorElement == null) {
            return false;
        }
        // Recomputes all bars, then fillElement replaces the element's tracks and text streams
        // entirely.
        instance.updateAll();
        fillElement(indicatorElement);
        return true;
    }

    @Override
    public boolean updateNeeded(IndicatorElement element) {
        IndicatorInstance instance = element.getInstance();
        IOutputStreams outStreams = instance.getStreams();
        // An instance with no output streams never asks for a refresh.
        if (outStreams.size() == 0) {
            return false;
        }
        List<IndicatorTrack> indicatorStreams = element.getIndicatorTracks();
        // A different track count means the copied tracks no longer match the instance and must be
        // rebuilt.
        if (outStreams.size() != indicatorStreams.size()) {
            return true;
        }
        IOutputStream outputStream = outStreams.get(0);
        // With at most one value there is no completed bar to compare.
        if (outputStream.size() <= 1) {
            return false;
        }

        List<IndicatorTrack.PriceItem> rates = indicatorStreams.get(0).getRates();
        // Compares the second-to-last point. Example: an output of size 50 with 50 copied rates
        // needs a refresh only if rate 48 has no data or its price differs from the output at 48.
        // A size mismatch also forces it.
        return rates.size() != outputStream.size() ||
                !rates.get(rates.size() - 2).hasData() ||
                rates.get(rates.size() - 2).getPrice() != outputStream.getPrice(outputStream.size() - 2);
    }

    @Override
    public synchronized boolean updateData(IndicatorInstance instance) {
        IndicatorElement element = findElement(instance);
        if (element == null) {
            return false;
        }
        // When nothing changed, the result is still true, meaning the element was found.
        if (!updateNeeded(element)) {
            return true;
        }
        fillElement(element);
        return true;
    }

    @Override
    public synchronized boolean loadMore(List<HistoricData> data) {
        if (mBarPriceStorage == null) {
            return false;
        }
        // Walks backwards and inserts each bar at the front. The oldest bar in data ends up first,
        // so the bars keep their given order ahead of the existing history.
        for (int i = data.size() - 1; i > -1; i--) {
            HistoricData historicData = data.get(i);
            mCalendar.setTimeInMillis(historicData.getDate());
            mBarPriceStorage.insertBarFirst(mCalendar, historicData.getBidOpen(), historicData.getBidHigh(), historicData.getBidLow(),
                    historicData.getBidClose(), historicData.getAskOpen(), historicData.getAskHigh(),
                    historicData.getAskLow(), historicData.getAskClose(), historicData.getVolume());
        }
        return true;
    }

    /**
     * Values are written onto the Parameter objects returned by profile.getParameters(). Profile
     * parameters with no matching local id keep their current values.
     */
    private Parameters fillParams(IndicatorProfile profile, Indicator element) {
        Parameters params = profile.getParameters();
        List<IndicatorParam> myParams = element.getLocalParams();

        for (Parameter param : params) {
            // Only local entries from index 2 up to the second-to-last are matched. Entry 0 is the
            // source used by createTickPriceStreamWrapper. Entries without an id are skipped.
            for (int i = 2; i < myParams.size() - 1; i++) {
                IndicatorParam indicatorParam = myParams.get(i);
                String key = indicatorParam.getId();
                if (key == null) {
                    continue;
                }
                if (key.equals(param.getID())) {
                    // The value is set according to the local parameter's type. Types not listed
                    // here leave the profile value untouched.
                    switch (indicatorParam.getType()) {
                        case Integer:
                            param.value().setInteger(indicatorParam.getIntValue());
                            break;
                        case Double:
                            param.value().setDouble(indicatorParam.getDoubleValue());
                            break;
                        case Boolean:
                            param.value().setBoolean(indicatorParam.getBoolValue());
                            break;
                        case String:
                            param.value().setString(indicatorParam.getStringValue());
                            break;
                        case Color:
                            param.value().setColor(indicatorParam.getColorValue());
                            break;
                    }
                }
            }
        }
        return params;
    }

    private void fillElement(IndicatorElement data) {
        IndicatorInstance result = data.getInstance();

        data.setLabel(InstanceCallerHelper.getName(result));
        // The element's id becomes the profile id, replacing any id it had before.
        data.setId(result.getProfile().getID());

        InstanceObjectCollection instanceObjectCollection = mIndicatorsHelper.getHostTest().getObjectCollection(result);
        data.setObjectCollection(instanceObjectCollection);
        // The source size is a fallback. It is overwritten by the first output stream's size when
        // the instance has output streams.
        data.setDataSize(result.getSource().size());
        // This first flag depends on drawn lines, but it is overwritten by the final
        // setDataLoaded(true) below.
        data.setDataLoaded(instanceObjectCollection.getLines() != null &&
                instanceObjectCollection.getLines().size() > 0);
        data.setGroups(result.getGroups());
        data.setColor(getDefaultColor(data));

        IOutputStreams outStreams = InstanceCallerHelper.getStreams(result);
        if (outStreams != null && outStreams.size() > 0) {
            IOutputStream outputStream = outStreams.get(0);
            data.setPrecision(outputStream.getDisplayPrecision());
            data.setDataSize(outputStream.size());
            // Tracks are rebuilt from scratch only when output streams exist. Otherwise the
            // element keeps whatever tracks it already had.
            data.setIndicatorTracks(createIndicatorStreams(outStreams));
        }
        data.setTextStreams(createIndicatorTextStreams(result.getTextOutputs()));
        data.setDataLoaded(true);
    }

    /**
     * Uses the first output stream's color, then the first text output's color, and -1 when
     * neither exists.
     */
    private int getDefaultColor(IndicatorElement data) {
        int color;
        IndicatorInstance result = data.getInstance();
        IOutputStreams outStreams = InstanceCallerHelper.getStreams(result);
        if (outStreams != null && outStreams.size() > 0) {
            color = ColorUtil.fromIndicoreColor(outStreams.get(0).getColor());
        } else {
            ITextOutputs textOutputs = result.getTextOutputs();
            if (textOutputs != null && textOutputs.size() > 0) {
                color = ColorUtil.fromIndicoreColor(textOutputs.get(0).getColor());
            } else {
                color = -1;
            }
        }
        return color;
    }

    private List<IndicatorTextStream> createIndicatorTextStreams(ITextOutputs outputs) {
        List<IndicatorTextStream> indicatorTextStreams = new ArrayList<>();

        for (int i = 0; i < outputs.size(); i++) {
            indicatorTextStreams.add(createTextStream(outputs.get(i)));
        }
        return indicatorTextStreams;
    }

    private IndicatorTextStream createTextStream(ITextOutput my) {
        IndicatorTextStream indicatorTextStream = new IndicatorTextStream();
        indicatorTextStream.setFontName(my.getFontName());
        indicatorTextStream.setFontSize(my.getFontSize());
        indicatorTextStream.setHorizontalAlignment(my.getHorizontalAlignment());
        indicatorTextStream.setLabel(my.getLabel());
        indicatorTextStream.setID(my.getID());
        indicatorTextStream.setColor(ColorUtil.fromIndicoreColor(my.getColor()));
        indicatorTextStream.setVerticalAlignment(my.getVerticalAlignment());

        // The font check is done once per stream and passed to every item, so Wingdings labels get
        // mapped.
        boolean isWingdings = indicatorTextStream.getFontName().equals("Wingdings");

        List<IndicatorTextStream.Item> items = new ArrayList<>();
        for (int i = 0; i < my.size(); i++) {
            items.add(createTextStreamItem(my, i, isWingdings));
        }
        indicatorTextStream.setItems(items);
        return indicatorTextStream;
    }

    private IndicatorTextStream.Item createTextStreamItem(ITextOutput my, int atomIndex, boolean isWingdings) {
        IndicatorTextStream.Item item = new IndicatorTextStream.Item();
        // Items without data keep only the hasData flag. Label, color, price and tip are left
        // unset.
        boolean hasData = my.hasData(atomIndex);
        item.setHasData(hasData);
        if (hasData) {
            if (isWingdings) {
                item.setLabel(mapWingdings(my.getLabel(atomIndex)));
            } else {
                item.setLabel(my.getLabel(atomIndex));
            }
            item.setColor(ColorUtil.fromIndicoreColor(my.getColor(atomIndex)));
            item.setPrice(my.getPrice(atomIndex));
            // A tip is copied only when the output reports one for that index.
            if (my.hasTip(atomIndex)) {
                item.setTip(my.getTip(atomIndex));
            }
        }
        return item;
    }

    /**
     * Only the labels "217" and "218" are replaced, with up and down triangles. Every other label
     * passes through unchanged.
     */
    private String mapWingdings(String label) {
        switch (label) {
            case "217":
                return "▲";
            case "218":
                return "▼";
            default:
                return label;
        }
    }

    /**
     * Builds one track per output stream, including grouped streams, so track indices line up with
     * stream indices as fillOutputStreams expects.
     */
    private List<IndicatorTrack> createIndicatorStreams(IOutputStreams outStreams) {
        List<IndicatorTrack> indicatorStreams = new ArrayList<>();
        for (int i = 0; i < outStreams.size(); i++) {
            IOutputStream outputStream = outStreams.get(i);
            IndicatorTrack stream = new IndicatorTrack();


            // Horizontal levels are copied with their price, converted color, width and style.
            IOutputStream.ILevelsCollection levels = outputStream.getLevels();
            for (int j = 0; j < levels.size(); j++) {
                IOutputStream.ILevel level = levels.get(j);
                stream.addLevel(level.getPrice(), ColorUtil.fromIndicoreColor(level.getColor()), level.getWidth(),
                        level.getStyle());
            }

            stream.setDisplayPrecision(outputStream.getDisplayPrecision());
            stream.setOutputType(outputStream.getType());
            stream.setTrackLabel(outputStream.getLabel());
            stream.setTrackColor(ColorUtil.fromIndicoreColor(outputStream.getColor()));
            stream.setLineStyle(outputStream.getLineStyle());
            stream.setLineWidth(outputStream.getLineWidth());

            // Copies every point of the stream. Later updates then change only the tail of this
            // list.
            List<IndicatorTrack.PriceItem> priceItems = new ArrayList<>();
            for (int j = 0; j < outputStream.size(); j++) {
                IndicatorTrack.PriceItem priceItem = createPriceItem(outputStream, j);
                priceItems.add(priceItem);
            }
            stream.setRates(priceItems);
            indicatorStreams.add(stream);
        }
        return indicatorStreams;
    }

    @Override
    public synchronized void stop() {
        for (IndicatorElement indicatorElement : mIndicators) {
            try {
                // Each instance's object collection is removed before the instance is disposed.
                mIndicatorsHelper.getHostTest().removeObjectCollection(indicatorElement.getInstance());
                InstanceCallerHelper.dispose(indicatorElement.getInstance());
                System.gc();
            } catch (IndicoreException ignored) {
            }
        }

        // Clearing the storage and stream means the next runIndicator rebuilds them, and
        // updateLastValue and loadMore return false until then.
        mWrappers.clear();
        mBarPriceStream = null;
        mBarPriceStorage = null;
        mIndicators.clear();
        System.gc();
    }

    @Override
    public void clearOld() {
        // Unlike stop, this only removes the elements from the list. Their instances are not
        // disposed, and the storage is kept.
        if(mIndicators != null){
            mIndicators.clear();
        }
    }

    private BarPriceStorage convertData(ChartSettings chartSettings, List<HistoricData> data, IndicatorProfile.RequiredSource requiredSource) {
        TimeframeModel timeframeModel = chartSettings.getTimeframe();
        OfferEntity offer = chartSettings.getOffer();
        // The precision is derived from the point size. Example: a point size of 0.0001 gives
        // 0.00001, whose log10 is -5. Negated and plus 0.5 that is 5.5, which floors to 5.
        int mPrecision = (int) Math.floor(-Math.log10(offer.getPointSize() / 10.0) + 0.5d);
        // The symbol is passed for both name arguments and the timeframe as its string form. The
        // same precision is used for bid and ask. New bars open with their first tick.
        BarPriceStorage priceStorage = new BarPriceStorage(offer.getSymbol(),
                offer.getSymbol(), timeframeModel.toString(), BarPriceStorage.OpenPriceMode.FirstTickNewBar, 0 - 7,
                0, mPrecision, mPrecision, offer.getPointSize(), true, true, 0, 10000, 0);
        // Bars are added in list order through the shared calendar, so data should be ordered
        // oldest first.
        for (HistoricData chartModel : data) {
            mCalendar.setTimeInMillis(chartModel.getDate());
            priceStorage.addBar(mCalendar, chartModel.getBidOpen(), chartModel.getBidHigh(),
                    chartModel.getBidLow(), chartModel.getBidClose(), chartModel.getAskOpen(), chartModel.getAskHigh(),
                    chartModel.getAskLow(), chartModel.getAskClose(), chartModel.getVolume());
        }
        return priceStorage;
    }
}
