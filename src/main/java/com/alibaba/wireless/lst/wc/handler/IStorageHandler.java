package com.alibaba.wireless.lst.wc.handler;

/**
 * Host-supplied handler kept by WebContainer.
 */
public interface IStorageHandler {
}
