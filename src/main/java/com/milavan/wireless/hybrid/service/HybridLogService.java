package com.milavan.wireless.hybrid.service;

/**
 * Where the hybrid container writes its log lines.
 */
public interface HybridLogService {
    enum LOG_LEVEL {
        LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARN, LEVEL_ERROR
    }

    void logger(LOG_LEVEL logLevel, String tag, String msg);
}
