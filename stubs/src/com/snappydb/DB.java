// Stand-in for SnappyDB's DB (com.snappydb): the members the app calls.
package com.snappydb;

import java.io.Serializable;

public interface DB {
    void put(String key, Object[] value) throws SnappydbException;

    <T extends Serializable> T[] getArray(String key, Class<T> className) throws SnappydbException;

    void del(String key) throws SnappydbException;

    void close() throws SnappydbException;
}
