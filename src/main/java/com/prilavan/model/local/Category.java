/*
 * Node of the category tree. parent holds the id of another category, and childCategories,
 * instrumentList and searchList are attached on the device after the reply is parsed. Only the
 * device-side fields have setters, so the JSON-backed fields cannot change once Gson has filled
 * them.
 */
package com.prilavan.model.local;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import java.util.List;

/**
 * One instrument category of the categories service (Gson, field names as JSON keys: id, parent, name,
 * categoryType static or dynamic, order, symbols, icon). The other fields are filled on the device.
 */
public class Category {

    private String id;

    private String parent;

    private String name;

    private String categoryType;

    /**
     * A plain int, so it reads 0 when the JSON has no order.
     */
    private int order;

    /**
     * Symbols stay as the strings that were sent; descriptor entities are kept separately in
     * instrumentList and searchList.
     */
    private List<String> symbols;

    private Icon icon;

    /**
     * Null until setChildCategories is called; parsing alone links no children to their parent.
     */
    private List<Category> childCategories;

    private List<InstrumentDescriptorEntity> instrumentList;

    private List<InstrumentDescriptorEntity> searchList;

    /**
     * The device-side flags are false after parsing until their setters run.
     */
    private boolean shouldHide;

    private boolean loaded;

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getOrder() {
        return order;
    }

    public List<String> getSymbols() {
        return symbols;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<Category> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<Category> childCategories) {
        this.childCategories = childCategories;
    }

    public List<InstrumentDescriptorEntity> getInstrumentList() {
        return instrumentList;
    }

    public void setInstrumentList(List<InstrumentDescriptorEntity> instrumentList) {
        this.instrumentList = instrumentList;
    }

    public List<InstrumentDescriptorEntity> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<InstrumentDescriptorEntity> searchList) {
        this.searchList = searchList;
    }

    public boolean isShouldHide() {
        return shouldHide;
    }

    public void setShouldHide(boolean shouldHide) {
        this.shouldHide = shouldHide;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
