/*
 * Describes one settings row by resource ids and holds its current int value, which is the only
 * mutable field. The four-argument constructor serves rows without options and sets optionId to 0.
 */
package com.prilavan.model.local;

/**
 * One user setting: id and description are string resources, optionId the array of a picker's
 * options; value is the picked index, the colour, the number or 1/0 for a switch.
 */
public class Setting {

    private int id;

    private int optionId;

    private int description;

    private int value;

    private SettingType settingType;

    public Setting(int id, int optionId, int description, int value, SettingType settingType) {
        this.id = id;
        this.optionId = optionId;
        this.description = description;
        this.value = value;
        this.settingType = settingType;
    }

    public int getId() {
        return id;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only the value can change after construction; no check against the option count or the type
     * is made.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public SettingType getSettingType() {
        return settingType;
    }

    /**
     * Delegates with optionId 0, which is never a valid Android resource id, so getOptionId
     * returns 0 for such rows.
     */
    public Setting(int id, int description, int value, SettingType settingType) {
        this(id, 0, description, value, settingType);
    }

    public enum SettingType {
        PICKER, SWITCH, COLOR, RANGE_ITEM
    }
}
