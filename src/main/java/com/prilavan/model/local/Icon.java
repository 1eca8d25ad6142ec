/*
 * Gson-mapped image links for one icon under the keys svg, png and jpg, plus a version under v.
 * version is an Integer rather than an int, so a missing v key leaves it null instead of 0, and
 * callers must check it before unboxing.
 */
package com.prilavan.model.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Icon implements Serializable {

    @Expose
    @SerializedName("v")
    private Integer version;

    @Expose
    @SerializedName("svg")
    private String svgUrl;

    @Expose
    @SerializedName("png")
    private String pngUrl;

    @Expose
    @SerializedName("jpg")
    private String jpgUrl;

    public String getPngUrl() {
        return pngUrl;
    }

    public void setPngUrl(String pngUrl) {
        this.pngUrl = pngUrl;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getJpgUrl() {
        return jpgUrl;
    }

    public void setJpgUrl(String jpgUrl) {
        this.jpgUrl = jpgUrl;
    }
}
