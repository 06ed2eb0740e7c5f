package com.yf.lovequotes.entity;

public class TypeEntity {
    public String id, name;

    /**
     * The arguments are name first, then id, which is the reverse of the field order.
     */
    public TypeEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
