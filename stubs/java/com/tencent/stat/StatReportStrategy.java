// Stand-in for Tencent's MTA analytics StatReportStrategy: when statistics would be sent.
package com.tencent.stat;

public enum StatReportStrategy {
	PERIOD
}
