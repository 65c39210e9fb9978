package org.neptune.bean;

/**
 * Stand-in for the Neptune SDK's activation event: why the app was activated.
 */
public class ActivationBean {
    public String reason;
}
