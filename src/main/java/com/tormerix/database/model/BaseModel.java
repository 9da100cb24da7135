package com.tormerix.database.model;

import java.io.Serializable;

/**
 * Base of the rows stored through BaseDbManagerDao; each table's DAO maps its own subclass.
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
