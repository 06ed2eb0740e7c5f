package com.yf.lovequotes.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Equality uses only id, so value, photo and collect never affect lookups in collections.
 */
public class DataEntity implements Serializable {

    public int id;
    public String value;
    public String photo;
    public boolean collect;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataEntity that = (DataEntity) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
