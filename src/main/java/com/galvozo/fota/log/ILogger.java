package com.galvozo.fota.log;

/** A log sink that Logger can hand its lines to. */
public interface ILogger {
    void log(int priority, String tag, String msg, Throwable tr);
}
