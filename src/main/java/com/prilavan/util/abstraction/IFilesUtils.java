package com.prilavan.util.abstraction;

public interface IFilesUtils {

}
