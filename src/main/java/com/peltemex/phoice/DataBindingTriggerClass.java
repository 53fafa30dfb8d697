package com.peltemex.phoice;

// A dummy class to trigger the generation of DataBindingComponent, in case if user's data binding artifact version is outdated.
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
