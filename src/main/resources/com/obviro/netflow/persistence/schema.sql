-- NetFlow traffic analyzer schema: the tables and the view that the business layer reads.

-- One row per exporter sub-component (an interface of an equipment manager).
CREATE TABLE IF NOT EXISTS ta_exporter (
  ow_exporterid INT PRIMARY KEY,
  ow_entityoid VARCHAR(255),
  ow_interfaceid INT,
  ow_exporteroid VARCHAR(255),
  ow_exporternamesubcomp VARCHAR(255),
  ow_exporternameeqmgr VARCHAR(255),
  ow_exporteraddr VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ta_status_node (
  ow_exporteraddr VARCHAR(64) NOT NULL,
  ow_interfaceid BIGINT NOT NULL,
  ow_exporteroid VARCHAR(255),
  ow_domainname VARCHAR(255),
  ow_bytesin BIGINT,
  ow_bytesout BIGINT,
  ow_packetsin BIGINT,
  ow_packetsout BIGINT,
  ow_enabled INT,
  ow_registered INT,
  ow_timefirst BIGINT,
  ow_timelast BIGINT,
  ow_timelastreset BIGINT,
  ow_version INT,
  PRIMARY KEY (ow_exporteraddr, ow_interfaceid)
);

-- The traffic: one row per minute (ow_timebucket, epoch ms), exporter interface, conversation and
-- direction. A is the endpoint inside the network, Z the one outside; 'atoz' rows are the bytes A
-- sent to Z, 'ztoa' rows the bytes Z sent to A. ow_asn is Z's autonomous system.
CREATE TABLE IF NOT EXISTS ta_flow (
  ow_timebucket BIGINT NOT NULL,
  ow_exporterid INT NOT NULL,
  ow_conversationkey BIGINT NOT NULL,
  ow_direction VARCHAR(4) NOT NULL,
  ow_aendpoint VARCHAR(255) NOT NULL,
  ow_aendpointaddr VARCHAR(64),
  ow_zendpoint VARCHAR(255) NOT NULL,
  ow_zendpointaddr VARCHAR(64),
  ow_application VARCHAR(255) NOT NULL,
  ow_protocol INT NOT NULL,
  ow_protocolname VARCHAR(64),
  ow_asn INT NOT NULL,
  ow_asname VARCHAR(255),
  ow_bytes BIGINT NOT NULL,
  ow_packets BIGINT NOT NULL
);

-- Each ta_flow row twice, once for each end, with that endpoint's bytes and packets in and out.
CREATE VIEW IF NOT EXISTS ta_endpoint_flow AS
  SELECT f.*, f.ow_aendpoint AS ow_endpoint, f.ow_aendpointaddr AS ow_endpointaddr,
    CASE WHEN f.ow_direction = 'ztoa' THEN f.ow_bytes ELSE 0 END AS ow_bytesin,
    CASE WHEN f.ow_direction = 'atoz' THEN f.ow_bytes ELSE 0 END AS ow_bytesout,
    CASE WHEN f.ow_direction = 'ztoa' THEN f.ow_packets ELSE 0 END AS ow_packetsin,
    CASE WHEN f.ow_direction = 'atoz' THEN f.ow_packets ELSE 0 END AS ow_packetsout
  FROM ta_flow f
  UNION ALL
  SELECT f.*, f.ow_zendpoint, f.ow_zendpointaddr,
    CASE WHEN f.ow_direction = 'atoz' THEN f.ow_bytes ELSE 0 END,
    CASE WHEN f.ow_direction = 'ztoa' THEN f.ow_bytes ELSE 0 END,
    CASE WHEN f.ow_direction = 'atoz' THEN f.ow_packets ELSE 0 END,
    CASE WHEN f.ow_direction = 'ztoa' THEN f.ow_packets ELSE 0 END
  FROM ta_flow f;
