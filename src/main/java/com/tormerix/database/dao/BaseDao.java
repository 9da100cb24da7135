package com.tormerix.database.dao;

import java.util.List;

/**
 * Row operations of one table, keyed by its primary key.
 */
public interface BaseDao<T> {
    void deleteBy(String content);

    List<T> queryAll();

    T queryBy(String content);

    void insert(T data);

    void modifyBy(String content, T data);

    void deleteAll();
}
