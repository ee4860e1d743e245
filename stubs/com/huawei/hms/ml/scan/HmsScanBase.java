// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScanBase (not served by any registry):
// only the scan-type constant that ConnectActivity passes to RemoteView.Builder.setFormat.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    /** Scan type: QR codes. */
    public static final int QRCODE_SCAN_TYPE = 1;

    protected final String originalValue;
    protected final int scanType;

    protected HmsScanBase(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    /** The text the code holds. */
    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
