package com.prilavan.model.local;

public class CheckboxPair {

}
