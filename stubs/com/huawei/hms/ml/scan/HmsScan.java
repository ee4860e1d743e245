// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScan (not served by any registry):
// one decoded code; callers read getOriginalValue().
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    public HmsScan(String originalValue, int scanType) {
        super(originalValue, scanType);
    }
}
