/*
 * Stand-in for OkGo's Progress: bytes moved so far and in all.
 */
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
}
