package com.prilavan.threading;

public class MainThreadImpl {

}
