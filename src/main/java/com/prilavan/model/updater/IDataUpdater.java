package com.prilavan.model.updater;

public interface IDataUpdater {

}
