package com.obviro.netflow.business;

/*
 * Implemented by NetFlow business objects that provide resource bundle lookups.
 */
public interface INetFlowResourceObject {
    /*
     * Identifies the resource bundle to use.
     */
    String getResourceString();

    /*
     * This key specifies which String is needed in the selected resource
     * bundle.
     */
    String getResourceKey();
}
