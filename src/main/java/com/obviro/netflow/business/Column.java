/*
 * Maps each logical field to the key that result rows are read by, through getName. Several
 * constants differ from their key text, e.g. ExporterSubComp reads "ow_exporterid" and
 * ExporterEqMgr reads "ow_exporteroid", so check the key rather than guessing it from the name.
 */
package com.obviro.netflow.business;

/**
 * NetFlow business Column name enum
 *
 */
public enum Column {
	Application("ow_application"), ApplicationID("ow_applicationid"), 
	AEndpoint("ow_aendpoint"), AEndpointAddr("ow_aendpointaddr"), AEndpointID("ow_aendpointid"),
	ASN("ow_asn"), 
	BitsPerSec("ow_bps"), BitsPerSecIn("ow_bpsin"), BitsPerSecOut("ow_bpsout"),
	Bytes("ow_bytes"), BytesIn("ow_bytesin"), BytesOut("ow_bytesout"),
	ConversationKey("ow_conversationkey"), 
	DataPoint("ow_datapoint"), Direction("ow_direction"),
	DisplayName("ow_displayname"), 
	Endpoint("ow_endpoint"), EndpointAddr("ow_endpointaddr"), EndpointID("ow_endpointid"),
	ExporterAddr("ow_exporteraddr"), EntityOID("ow_entityoid"), ExporterSubComp("ow_exporterid"),
	/**
	 * ExportInterfaceID reads "ow_interfaceid".
	 */
	Exporter("ow_exporter"), ExporterNameSubComp("ow_exporternamesubcomp"), ExportInterfaceID("ow_interfaceid"),
	ExporterEqMgr("ow_exporteroid"), ExporterNameEqMgr("ow_exporternameeqmgr"),
	Packets("ow_packets"), PacketsIn("ow_packetsin"), PacketsOut("ow_packetsout"), 
	Percent("ow_percent"), Protocol("ow_protocol"), ProtocolID("ow_protocolid"), 
	TimeBucket("ow_timebucket"), TotalBitsPerSec("ow_totalbps"), 
	TotalBytes("ow_totalbytes"), TotalPackets("ow_totalpackets"),
	ZEndpoint("ow_zendpoint"), ZEndpointAddr("ow_zendpointaddr"), ZEndpointID("ow_zendpointid");
	
	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private String name;
	
	private Column(String pName)
	{
		name = pName;
	}
	
	public String getName()
	{
		return name;
	}
}
