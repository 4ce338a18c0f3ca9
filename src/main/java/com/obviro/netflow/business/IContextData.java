package com.obviro.netflow.business;

/*
 * Contract for saving an object's context into ContextData and restoring it from there.
 */
public interface IContextData {
    ContextData getContextData();

    void loadContextData(ContextData pData);
}
