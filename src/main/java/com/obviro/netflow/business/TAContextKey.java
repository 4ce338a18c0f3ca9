/*
 * Names the keys under which drill-down selections are stored in a context, each carrying a column
 * name and a format pattern for its value.
 */
package com.obviro.netflow.business;

import java.io.Serializable;

public enum TAContextKey implements Serializable
{
    /**
     * Constant names must match TASummaryType names, since TAContextController converts keys with
     * TASummaryType.valueOf(key.toString()), which throws for a key with no same-named type.
     */
    Application("ow_application","'%s'"),
    Conversation("ow_conversationkey","%s"),
    Flow("",""),
    Protocol("ow_protocol","%d"),
    ExporterSubComp("ow_exporterid","%d"),
    ExporterEqMgr("ow_exporteroid","'%s'"),
    AutonomousSystem("ow_asn","%d"),
    Endpoint("ow_endpoint","'%s'"),
    /**
     * Sender and Receiver share Endpoint's column and format, so they differ only by constant
     * name.
     */
    Sender("ow_endpoint","'%s'"),
    Receiver("ow_endpoint","'%s'"),
    AEndpoint("ow_aendpoint","'%s'"),
    ZEndpoint("ow_zendpoint","'%s'"),
    ;

    private final String column;
    private final String format;
    public String getColumn() {
        return column;
    }
    public String getFormat() {
        return format;
    }
    TAContextKey(String pColumn, String pFormat)
    {
        this.column = pColumn;
        this.format = pFormat;
    }
}
