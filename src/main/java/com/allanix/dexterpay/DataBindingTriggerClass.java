package com.allanix.dexterpay;

/**
 * Dummy class to trigger data binding annotation processor.
 */
public class DataBindingTriggerClass {
}
