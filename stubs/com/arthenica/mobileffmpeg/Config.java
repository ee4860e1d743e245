// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (the library is retired and served
// by no registry): the return codes and the output of the last command run by the FFmpeg stand-in.
package com.arthenica.mobileffmpeg;

public final class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final StringBuilder lastOutput = new StringBuilder();
    private static int lastReturnCode = RETURN_CODE_SUCCESS;

    private Config() {
    }

    static synchronized void startCommand() {
        lastOutput.setLength(0);
    }

    static synchronized void log(String line) {
        lastOutput.append(line).append('\n');
    }

    static synchronized void setLastReturnCode(int code) {
        lastReturnCode = code;
    }

    public static synchronized String getLastCommandOutput() {
        return lastOutput.toString();
    }

    public static synchronized int getLastReturnCode() {
        return lastReturnCode;
    }
}
