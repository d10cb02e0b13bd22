/*
 * Plain holder pairing an arbitrary payload object with a numeric type id, a type name and a
 * separate type value. It does no checks, and unset fields keep the Java defaults of 0 and null.
 */
package com.milavan.middleware.common.frame;

public abstract class FrameItem {
    public void setTypeId(int typeId) {
        this.mTypeId = typeId;
    }
    
    public int getTypeId() {
        return mTypeId;
    }
    
    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
    }
    
    public String getTypeName() {
        return mTypeName;
    }
    
    public void setType(int type) {
        this.mType = type;
    }
    
    public int getType() {
        return mType;
    }

    public Object getObj() {
        return mObj;
    }

    public void setObj(Object mData) {
        this.mObj = mData;
    }
    
    private Object mObj;
    
    private int mTypeId;
    private String mTypeName;
    private int mType;
}
