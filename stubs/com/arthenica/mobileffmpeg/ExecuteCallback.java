/* Stand-in for the FFmpeg library's callback: told the return code of a finished run. */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
