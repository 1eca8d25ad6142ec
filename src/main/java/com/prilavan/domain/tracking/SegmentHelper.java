package com.prilavan.domain.tracking;

public class SegmentHelper {

}
