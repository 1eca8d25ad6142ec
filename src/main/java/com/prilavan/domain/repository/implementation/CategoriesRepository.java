/*
 * Loads category definitions from a remote service or a local cache, filters them into a sorted
 * static list and a sorted dynamic list, and then fills each category with matching instrument
 * records. init must run first because it builds the shared service and stores the locale used by
 * getCategories and getSSCFDMappings. parseCategories then fills mStaticList and mDynamicList,
 * which the addOffers and update methods change in place and return. While offers are added, the
 * instrument list from setInstruments and the mapping list from either mapping loader are searched
 * by symbol. The instrument list must also be set before any update call.
 */
package com.prilavan.domain.repository.implementation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.model.local.CategoriesResponse;
import com.prilavan.model.local.Category;
import com.prilavan.model.local.Icon;
import com.prilavan.model.local.SSCFDResponse;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.rest.CategoriesService;
import com.prilavan.rest.RestClient;
import com.prilavan.ui.discover.CategoryType;
import com.prilavan.util.abstraction.IFilesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class CategoriesRepository implements ICategoriesRepository {

    private static final String FALLBACK_URL = "http://symbols.example/CAS/data";

    /**
     * Static, so every instance shares it; each init call replaces it for all of them.
     */
    private static CategoriesService mCategoriesService;

    /**
     * Cleared by init and set by parseCategories; volatile so a reader on another thread sees the
     * latest value.
     */
    private volatile boolean mCategoriesLoaded;
    private volatile List<Category> mDynamicList;
    private volatile List<Category> mStaticList;
    /**
     * Sent as the locale parameter of both the category request and the mapping request.
     */
    private String mLocale;
    private List<InstrumentDescriptorEntity> mInstrumentList;
    private List<SSCFDSymbol> mSSCFDSymbols;
    private final IFilesUtils filesUtils;
    private Context context;

    @Inject
    public CategoriesRepository(IFilesUtils filesUtils) {
        this.filesUtils = filesUtils;
    }

    @Override
    public void init(String url, String locale) {
        // A null or empty url falls back to FALLBACK_URL before the substring step below.
        if (url == null || url.equals("")) {
            url = FALLBACK_URL;
        }
        mCategoriesLoaded = false;
        mLocale = locale;
        String baseUrl = url.substring(0, url.indexOf("data"));
        if (!baseUrl.contains("https")) {
            baseUrl = baseUrl.replaceAll("http", "https");
        }
        Log.i(baseUrl, Thread.currentThread().getName());
        mCategoriesService = RestClient.getCategoriesService(baseUrl);
        Log.i("altUrl", baseUrl + "?type=alt&lc=" + locale);
    }

    @Override
    public boolean checkUrl(String url) {
        // True only for an exact match with the fallback address; null gives false.
        return url != null && url.equals(FALLBACK_URL);
    }

    @Override
    public CategoriesResponse getCategories() {
        CategoriesResponse map = null;
        // execute blocks the calling thread. The method returns null on an IOException or a
        // non-success status, and also when the body is empty.
        Call<CategoriesResponse> call =
                mCategoriesService.getCategories("cat", mLocale, "tsm");
        try {
            retrofit2.Response<CategoriesResponse> mapResponse = call.execute();
            if (mapResponse.isSuccessful()) {
                map = mapResponse.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    @Override
    public boolean isCategoriesLoaded() {
        return mCategoriesLoaded;
    }

    @Override
    public List<Category> getCachedCategories() {
        // Null, not an empty list, when the local copy is missing or holds no categories.
        List<Category> categoryList = null;
        CategoriesResponse response = filesUtils.getLocalCat();
        if (response != null && response.getCategories() != null) {
            categoryList = response.getCategories();
        }
        return categoryList;
    }

    @Override
    public boolean parseCategories(List<Category> itemList) {
        // mDynamicList starts as a copy so entries can be removed from it while the parser still
        // searches the full, unchanged itemList for children. A null itemList throws
        // NullPointerException here.
        mDynamicList = new ArrayList<>(itemList);
        mStaticList = new ArrayList<>();
        final CategoriesParser parser = new CategoriesParser(itemList);
        final ListIterator<Category> it = mDynamicList.listIterator();
        while (it.hasNext()) {
            Category category = it.next();
            // Drops child entries (any with a non-empty parent) and entries missing a name or
            // type; the children still reach their parent through parser.contains.
            if(parser.checkNulls(category)){
                it.remove();
            } else {
                List<Category> childCategoryList = parser.contains(category);
                // A top-level entry with neither children nor symbols is dropped.
                if (childCategoryList.isEmpty() && (category.getSymbols() == null || category.getSymbols().isEmpty())) {
                    it.remove();
                } else {
                    category.setChildCategories(childCategoryList);
                    // Matching is exact against the lowercase form of STATIC, so a type in any
                    // other case stays in the dynamic list.
                    if (CategoryType.STATIC.toString().toLowerCase()
                            .equals(category.getCategoryType())) {
                        mStaticList.add(category);
                        it.remove();
                    }
                }
            }
        }
        // Both lists are sorted ascending by order. Example: A (top level, static, order 2, one
        // symbol), B (parent A) and C (top level, dynamic, no symbols, no children) leave static
        // as [A with child B] and dynamic empty, and the method returns true.
        Comparator<Category> comparator = (r1, r2) -> Integer.compare(r1.getOrder(), r2.getOrder());
        Collections.sort(mStaticList, comparator);
        Collections.sort(mDynamicList, comparator);
        mCategoriesLoaded = true;
        // True only when at least one static category survived filtering.
        return !mStaticList.isEmpty();
    }

    /**
     * Preloads category icons through Glide. Dark mode uses the PNG URL and light mode the JPG
     * URL, and entries without an icon or URL are skipped. Putting the icon version in front of
     * the URL in the cache signature makes a new version load fresh instead of reusing a cached
     * image. submit starts the load without a view target, and the listener only prints failures
     * and returns false so Glide keeps its normal handling.
     */
    private void parseImages(final List<Category> itemList, final boolean isDark) {
        for (Category category : itemList) {
            Icon icon = category.getIcon();
            if (icon == null) {
                continue;
            }
            String urlStr;
            if (isDark) {
                urlStr = icon.getPngUrl();
            } else {
                urlStr = icon.getJpgUrl();
            }
            if (urlStr == null) {
                continue;
            }
            String signature = icon.getVersion() + urlStr;
            Glide
                    .with(context)
                    .load(urlStr)
                    .signature(new ObjectKey(signature))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model,
                                                    final Target<Drawable> target,
                                                    final boolean isFirstResource) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model,
                                                       final Target<Drawable> target,
                                                       final DataSource dataSource,
                                                       final boolean isFirstResource) {
                            return false;
                        }
                    })
                    .submit();
        }
    }

    @Override
    public void setInstruments(final List<InstrumentDescriptorEntity> list) {
        mInstrumentList = list;
    }

    /**
     * Both addOffers methods fill the stored list in place and return that same list object.
     * Before parseCategories has run the list is null, and null is returned.
     */
    @Override
    public List<Category> addOffersToStatic() {
        addOffersToList(mStaticList);
        return mStaticList;
    }

    @Override
    public List<Category> addOffersToDynamic() {
        addOffersToList(mDynamicList);
        return mDynamicList;
    }

    /**
     * Both update methods set subscription status on the instruments already attached by the
     * addOffers methods and return the stored list. setInstruments must have been called first.
     */
    @Override
    public List<Category> updateDynamic() {
        updateCategory(mDynamicList);
        return mDynamicList;
    }

    @Override
    public List<Category> updateStatic() {
        updateCategory(mStaticList);
        return mStaticList;
    }

    /**
     * A category's own instruments take precedence; its children are visited only when it has
     * none. Each child needs a non-null instrument list, which addOffersToCategory provides.
     */
    private void updateCategory(List<Category> categoryList) {
        List<InstrumentDescriptorEntity> instruments;
        for (Category category : categoryList) {
            instruments = category.getInstrumentList();
            if (instruments != null && instruments.size() != 0){
                updateInstruments(instruments);
            } else {
                List<Category> children = category.getChildCategories();
                if (children != null && children.size() > 0) {
                    for (Category child : children) {
                        updateInstruments(child.getInstrumentList());
                    }
                }
            }
        }
    }

    private void updateInstruments(List<InstrumentDescriptorEntity> instruments) {
        for (InstrumentDescriptorEntity instrument : instruments) {
            boolean isSubscribed = false;
            // Membership uses equals on InstrumentDescriptorEntity; a match sets status T and
            // anything else sets D.
            if (mInstrumentList.contains(instrument)) {
                isSubscribed = true;
            }
            String subscriptionStatus = isSubscribed ? "T" : "D";
            instrument.setSubscriptionStatus(subscriptionStatus);
        }
    }

    private void addOffersToList(final List<Category> categoryList) {
        if (categoryList == null){
            return;
        }
        // An iterator lets hidden categories be removed during the walk without
        // ConcurrentModificationException.
        ListIterator<Category> iter = categoryList.listIterator();
        while(iter.hasNext()){
            Category category = iter.next();
            Category parent = category;
            addOffersToCategory(category);
            List<Category> children = parent.getChildCategories();
            // A category with children is kept even if none of its own symbols matched; only a
            // childless category marked to hide is removed.
            if (children != null && children.size() > 0) {
                for (Category child : children) {
                    addOffersToCategory(child);
                }
            } else if (parent.isShouldHide()) {
                iter.remove();
                continue;
            }
            parent.setChildCategories(children);
            // Only kept categories are marked loaded.
            parent.setLoaded(true);
        }
    }


    private void addOffersToCategory(final Category category) {
        List<InstrumentDescriptorEntity> instruments = category.getInstrumentList();
        // The existing list is cleared and refilled rather than appended to, so calling this again
        // does not duplicate instruments.
        if (instruments == null) {
            instruments = new ArrayList<>();
        } else {
            instruments.clear();
        }
        final List<String> symbolList = category.getSymbols();
        if (symbolList != null) {
            for (String symbol : symbolList) {
                // Symbols with no matching instrument are skipped; a matched instrument also gets
                // its mapping symbol when one exists.
                InstrumentDescriptorEntity instrument = findInstrument(symbol);
                if (instrument != null) {
                    SSCFDSymbol sscfdSymbol = findSSCFD(symbol);
                    if (sscfdSymbol != null) {
                        instrument.setSSCFDSymbol(sscfdSymbol);
                    }
                    instruments.add(instrument);
                }
            }
            // A category whose symbols all failed to match is marked to hide; one with no symbol
            // list is left unmarked. Example: symbols A and B with only A known give a one-item
            // list and no hide flag.
            if (instruments.size() == 0) {
                category.setShouldHide(true);
            }
        }
        category.setInstrumentList(instruments);
    }

    @Override
    public List<SSCFDSymbol> getSSCFDMappings() {
        List<SSCFDSymbol> mappings = null;
        // Synchronous. The mapping list is stored in mSSCFDSymbols only on success, so a failed
        // call keeps any earlier mappings for findSSCFD.
        Call<SSCFDResponse> call = mCategoriesService.getMappings("alt", mLocale, "tsm");
        retrofit2.Response<SSCFDResponse> mapResponse;
        try {
            mapResponse = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure returns null and leaves the stored mappings unchanged.
            return null;
        }
        if (mapResponse.isSuccessful()) {
            SSCFDResponse responseItem = mapResponse.body();
            if (responseItem != null) {
                mappings = mSSCFDSymbols = responseItem.getSymbolList();
            }
        }
        return mappings;
    }

    @Override
    public List<SSCFDSymbol> getCachedMappings() {
        List<SSCFDSymbol> mappings = null;
        // Works like the network loader but reads the locally stored copy; the field keeps its
        // previous value when that copy is missing.
        SSCFDResponse response = filesUtils.getLocalAlt();
        if (response != null && response.getSymbolList() != null) {
            mappings = mSSCFDSymbols = response.getSymbolList();
        }
        return mappings;
    }

    /**
     * Linear search that returns the first instrument whose symbol equals the name, or null when
     * none matches or no instrument list is set.
     */
    private InstrumentDescriptorEntity findInstrument(String catSymbolName) {
        if (mInstrumentList != null) {
            for (InstrumentDescriptorEntity instrument : mInstrumentList) {
                if (instrument.getSymbol().equals(catSymbolName)) {
                    return instrument;
                }
            }
        }
        return null;
    }

    private SSCFDSymbol findSSCFD(String catSymbolName) {
        if (mSSCFDSymbols != null) {
            for (SSCFDSymbol sscfdSymbol : mSSCFDSymbols) {
                String name = sscfdSymbol.getName();
                // Entries without getName are matched on getNames instead; the first match wins.
                if (name == null) {
                    name = sscfdSymbol.getNames();
                }
                if (name != null && name.equals(catSymbolName)) {
                    return sscfdSymbol;
                }
            }
        }
        return null;
    }

    /**
     * Holds the full, unfiltered input list so child lookups still work while the caller removes
     * entries from its own copy.
     */
    private static class CategoriesParser {
        private final List<Category> categoryList;

        CategoriesParser(List<Category> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * Collects every entry whose parent equals the given category's id. It scans the whole
         * list on each call, so parsing n categories costs about n squared comparisons.
         */
        List<Category> contains(Category category) {
            List<Category> childCategoryList = new ArrayList<>();
            for (Category categoryItem : categoryList) {
                if (category.getId().equals(categoryItem.getParent())) {
                    childCategoryList.add(categoryItem);
                }
            }
            return childCategoryList;
        }

        /**
         * Because && binds tighter than ||, this is true when the parent is set and non-empty, or
         * the name is missing or empty, or the type is missing or empty.
         */
        boolean checkNulls(Category category) {
            return category.getParent() != null && !category.getParent().equals("") ||
                category.getName() == null || category.getName().equals("") ||
                category.getCategoryType() == null || category.getCategoryType().equals("");
        }
    }
}
