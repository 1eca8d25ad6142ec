package com.prilavan.model.local;

/**
 * Declares no members, so subclasses inherit only Object behaviour.
 */
public class BaseEntity {

    // Common base class for model entities
}
