package com.prilavan.domain.tracking;

public class MPHelper {

}
