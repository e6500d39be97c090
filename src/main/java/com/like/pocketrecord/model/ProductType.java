/*
 * Product category with an id, a name and seq, set through one of three constructors or through
 * the public fields.
 */
package com.like.pocketrecord.model;

public class ProductType {
    public int id;
    public String typeName;
    public int seq;

    public ProductType(int id, String name, int seq) {
        super();
        this.id = id;
        this.typeName = name;
        this.seq = seq;
    }

    public ProductType() {
    }

    /**
     * Leaves seq at 0.
     */
    public ProductType(int id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }
}
