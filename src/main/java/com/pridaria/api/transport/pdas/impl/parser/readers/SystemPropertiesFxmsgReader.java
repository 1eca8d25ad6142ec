/*
 * Reads system properties from newline-separated key;value text. The text arrives either directly
 * as a string through processData, or from the EXTRA.3 entry of a group inside list 9016 of an xml
 * message through processMessage. Both paths end in processFoundData, which splits the text into
 * lines and then each line at semicolons into a key and a value for the builder. processData
 * always appends one message, while processMessage appends at most one.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.systemproperties.impl.SystemPropertiesMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.utils.XmlReaderUtil;

/**
 <rawGroup>
 <l n="9016">
 <g>
 <f n="DAS" t="s">0</f>
 <f n="EXTRA.3" t="s">
 FXCDemoProtocolCount;0
 CorpPosTimeOffset;0
 ManagePositionsSimpleUI;0
 FXCDemoProtocolPort;0
 CandleStorageForAnalytics;1
 FXCDemoUseMT5Permissions;0
 IDEPerformanceSettings;4;THostCIDelayMs=10000,TAgentHealthCheck=180000
 FXCDemoProtocol;
 Averaging;1.2
 TradingPrecision;5
 HostsForTesting;Masters,DB,FIX
 AllowSendELMSOURCE;0
 Commissions;1
 MDT;MDTX
 UseCorpWebServerToGetProperties;1
 FXCDemoEmulateFcdm;1
 IOHSPortBlocks;2;53785=53794;53816=53825
 FXCDemoSkipSTPBandRequest;0
 Schedule;1
 NetPosReport;SRV~NetPosReportMinNet;0
 NetPosReport;SRV~NetPosReportWaitForTime;30
 NetPosReport;SRV~NetPosReportMaxPos;100
 BasicRestrForStaff;FXCA
 OCIEmulationMode;0
 OCIEmulationMode;OfferId;1
 EndOfDayBar;189
 BackOfficeProtocolPort;54986
 SyncPortsBusySec;5
 CSSProtocol;200000
 AllowExportTransactions;1
 LookupUserOnIOHostLogin;1
 AutoFixLession;0
 DefaultTextboxNotificationDuration;0800
 MergeRates;0
 StartHeadStartupRates;1
 ProductionLikeHeadRates;0
 RollOverForStaff;1
 TickStorage;0
 BackOfficeProtocol;-1
 OCIEmulationMode;Login;1
 </f>
 </g>
 </l>
 </rawGroup>
 */
public class SystemPropertiesFxmsgReader extends ABothFxmsgReader{
    @Override
    protected void processData(list lockedMessages, String data) {
        // Appends a message even when the text yields no properties.
        SystemPropertiesMessageBuilder systemPropertiesMessageBuilder = processFoundData(data);
        lockedMessages.add(createLockedMessage(systemPropertiesMessageBuilder.build()));
    }

    @Override
    protected void processMessage(list lockedMessages, xmlNode message) {
        SystemPropertiesMessageBuilder systemPropertiesMessageBuilder = null;
        for (int i = 0; i <= message.getChildrenCount() - 1; i++) {
            xmlNode elementNode = message.getChild(i);
            // Only element children are inspected. The first one for which processList returns a
            // builder produces the single message and ends the scan, so later lists are ignored.
            if (elementNode.getType() != null && elementNode.getType().equals("element")) {
                systemPropertiesMessageBuilder = processList(elementNode);
            }
            if (systemPropertiesMessageBuilder != null) {
                lockedMessages.add(createLockedMessage(systemPropertiesMessageBuilder.build()));
                break;
            }
        }
    }

    /**
     * Returns null unless the node's n attribute is 9016; otherwise the first group yielding a
     * builder decides the result.
     */
    protected SystemPropertiesMessageBuilder processList(xmlNode listNode) {

        if (XmlReaderUtil.isAttrEqualTo(listNode, "n", "9016")) {
            for (int i = 0; i <= listNode.getChildrenCount() - 1; i++) {
                SystemPropertiesMessageBuilder systemPropertiesMessageBuilder = processGroup(listNode.getChild(i));
                if (systemPropertiesMessageBuilder != null) {
                    return systemPropertiesMessageBuilder;
                }
            }
        }
        return null;
    }

    protected SystemPropertiesMessageBuilder processGroup(xmlNode groupNode) {
        // getTextFromGroup is inherited. A null result makes this group yield nothing, so
        // processList moves on to the next group.
        String text = getTextFromGroup(groupNode, "EXTRA.3");
        if (text != null) {
            return processFoundData(text);
        }
        return null;
    }

    protected SystemPropertiesMessageBuilder processFoundData(String extraText) {
        SystemPropertiesMessageBuilder systemPropertiesMessageBuilder = new SystemPropertiesMessageBuilder();
        csvParser csvParser = new csvParser();
        // The parser is shared with processField, so the whole text must be split into lines here
        // before processField switches the separator to a semicolon.
        csvParser.valueSeparator = "\n";
        String[] fields = csvParser.splitLine(extraText);
        // Text that splits into a single line is not parsed at all, so a lone property line leaves
        // the builder empty.
        if (fields.length > 1) {
            for (int i = 0; i <= fields.length - 1; i++) {
                processField(fields[i], csvParser, systemPropertiesMessageBuilder);
            }
        }
        return systemPropertiesMessageBuilder;
    }

    protected void processField(String field, csvParser csvParser, SystemPropertiesMessageBuilder systemPropertiesMessageBuilder) {
        csvParser.valueSeparator = ";";
        String[] key2Value = csvParser.splitLine(field);
        // Only the first two parts are used. "OCIEmulationMode;OfferId;1" passes key
        // OCIEmulationMode with value OfferId, and "IDEPerformanceSettings;4;..." passes value 4.
        // Lines without a semicolon are skipped. A repeated key such as NetPosReport reaches
        // setProperty once per line, in order.
        if (key2Value.length > 1) {
            systemPropertiesMessageBuilder.setProperty(stdlib.trim(key2Value[0]), stdlib.trim(key2Value[1]));
        }
    }

    /**
     * Supplies the fixed command value "3" to the inherited reader.
     */
    @Override
    protected String getCommand() {
        return "3";
    }
}
